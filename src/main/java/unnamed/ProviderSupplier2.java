/*
 * Supplies the source's current value on each get. Kind 0 passes the value through
 * ProvidedValues.requireProvided first; any other kind returns it unchanged.
 */
package unnamed;

public final class ProviderSupplier2 implements ValueFactory {
    public final int kind;
    public final ProviderSource source;

    public ProviderSupplier2(ProviderSource provider, int kind) {
        this.kind = kind;
        this.source = provider;
    }

    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                return ProvidedValues.requireProvided(this.source.value);
            default:
                return this.source.value;
        }
    }
}
