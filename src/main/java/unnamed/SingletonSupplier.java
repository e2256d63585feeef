/*
 * Supplier whose get always returns the one SupplierValue created in the constructor, shared
 * through INSTANCE.
 */
package unnamed;

public final class SingletonSupplier implements ValueSupplier {
    public static final SingletonSupplier INSTANCE = new SingletonSupplier();
    public final ValueHolder holder;

    public SingletonSupplier() {
        SupplierValue value = new SupplierValue();
        this.holder = new ValueHolder(value);
    }

    @Override
    public final Object get() {
        return (SupplierValue) this.holder.value;
    }
}
