package unnamed;

// Stands for the DI holder whose value a copied provider (ProviderSupplier2) reads.
public class ProviderSource {
    public Object value;
}
