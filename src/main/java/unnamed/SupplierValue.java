package unnamed;

// Stands for the value SingletonSupplier supplies (library unidentified); its callers use only the constructor.
public final class SupplierValue {
}
