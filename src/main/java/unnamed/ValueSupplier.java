package unnamed;

// Stands for the supplier SingletonSupplier implements (library unidentified).
public interface ValueSupplier {
    Object get();
}
