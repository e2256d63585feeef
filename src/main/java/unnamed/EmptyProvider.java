package unnamed;

// Stands for Firebase components' empty provider: a Provider that has no value yet.
public final class EmptyProvider implements Provider {
    @Override
    public Object get() {
        return null;
    }
}
