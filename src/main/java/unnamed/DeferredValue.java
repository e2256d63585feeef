package unnamed;

// Stands for the deferred value NetworkStateProvider returns (library unidentified): the loader and its mode.
public final class DeferredValue {
    public final Object loader;
    public final WorkModes mode;

    public DeferredValue(Object loader, WorkModes mode) {
        this.loader = loader;
        this.mode = mode;
    }
}
