package unnamed;

// Stands for the kind constant DisplayItem declares (library unidentified): a numbered kind.
public final class ItemKind {
    public final int id;

    public ItemKind(int id) {
        this.id = id;
    }
}
