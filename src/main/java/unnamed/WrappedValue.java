package unnamed;

// Stands for the wrapper SelectorCallable returns (library unidentified): holds one value.
public final class WrappedValue {
    public final Object value;

    public WrappedValue(Object value) {
        this.value = value;
    }
}
