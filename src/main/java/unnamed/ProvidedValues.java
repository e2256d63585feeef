package unnamed;

// Stands for Dagger's Preconditions.checkNotNullFromProvides as the copied providers call it.
public final class ProvidedValues {
    private ProvidedValues() {
    }

    public static <T> T requireProvided(T value) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(value);
    }
}
