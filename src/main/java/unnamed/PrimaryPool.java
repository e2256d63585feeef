package unnamed;

// Stands for the first shared pool SharedPools creates (library unidentified): a pool of the given size.
public final class PrimaryPool {
    public final int size;

    public PrimaryPool(int size) {
        this.size = size;
    }
}
