package unnamed;

// Stands for the base class DerivedState extends (library unidentified): keeps the state source it is given.
public abstract class DerivedStateBase {
    public final StateSource source;

    protected DerivedStateBase(StateSource source) {
        this.source = source;
    }
}
