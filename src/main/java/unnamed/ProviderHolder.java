package unnamed;

// Stands for the DI holder whose value a copied provider (ProviderAdapter) reads.
public class ProviderHolder {
    public Object value;
}
