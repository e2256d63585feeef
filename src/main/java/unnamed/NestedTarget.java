package unnamed;

// Stands for the wrapper whose delegate ActionTask runs for its other kinds (library unidentified).
public class NestedTarget {
    public final ActionTarget delegate;

    public NestedTarget(ActionTarget delegate) {
        this.delegate = delegate;
    }
}
