/*
 * Supplies a value from a SourceHolder, chosen by the stage fixed at construction. Stage 0 wraps
 * the holder's provider in a ProviderWrapper with the default scheduler, and uses an EmptyProvider
 * when that provider is null. Any other stage returns the holder's provider itself, which may be
 * null.
 */
package unnamed;

public final class ProviderSupplier implements ValueProvider {
    public final int stage;
    public final SourceHolder source;

    public ProviderSupplier(SourceHolder source, int n) {
        this.stage = n;
        this.source = source;
    }

    @Override
    public final Object get() {
        int n = this.stage;
        SourceHolder source = this.source;
        switch (n) {
            case 0: {
                Provider provider = (Provider) source.provider;
                if (provider != null) {
                    return new ProviderWrapper(provider, Providers.DEFAULT_SCHEDULER);
                }
                return new ProviderWrapper(new EmptyProvider(), Providers.DEFAULT_SCHEDULER);
            }
            default: {
                return (Provider) source.provider;
            }
        }
    }
}
