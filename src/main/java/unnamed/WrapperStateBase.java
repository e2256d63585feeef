package unnamed;

// Stands for the base class WrapperStateHolder extends (library unidentified): keeps the state it is given.
public abstract class WrapperStateBase {
    public final WrapperState state;

    protected WrapperStateBase(WrapperState state) {
        this.state = state;
    }
}
