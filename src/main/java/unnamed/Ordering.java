// Stands for Guava's Ordering as the copied Guava orderings extend it (a() is reverse()).
package unnamed;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class Ordering extends com.google.common.collect.Ordering<Object> {
    public Ordering(int kind) {
    }

    public abstract Ordering a();

    @Override
    public com.google.common.collect.Ordering reverse() {
        return a();
    }
}
