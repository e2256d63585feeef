package unnamed;

// Stands for Firebase components' OptionalProvider: a Provider that forwards to the one it holds, with the handler to
// tell when it becomes available.
public final class ProviderWrapper implements Provider {
    private final Providers handler;
    private volatile Provider delegate;

    public ProviderWrapper(Provider delegate, Providers handler) {
        this.delegate = delegate;
        this.handler = handler;
    }

    @Override
    public Object get() {
        return delegate.get();
    }
}
