package unnamed;

// Stands for the base class ChildDataWrapper extends (library unidentified): keeps the child data it is given.
public abstract class ChildDataBase {
    public final ChildData data;

    protected ChildDataBase(ChildData data) {
        this.data = data;
    }
}
