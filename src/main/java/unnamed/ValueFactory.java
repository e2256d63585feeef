package unnamed;

// Stands for the javax.inject/Dagger provider interface as ProviderSupplier2 implements it.
public interface ValueFactory {
    Object get();
}
