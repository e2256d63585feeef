package unnamed;

// Stands for the key factory ParamKey keeps as its default (library unidentified): a numbered factory.
public final class KeyFactory {
    public final int kind;

    public KeyFactory(int kind) {
        this.kind = kind;
    }
}
