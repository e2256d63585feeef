package unnamed;

// Stands for the DI holder whose provider a copied provider (ProviderSupplier) reads.
public class SourceHolder {
    public Object provider;
}
