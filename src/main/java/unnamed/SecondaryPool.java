package unnamed;

// Stands for the second shared pool SharedPools creates (library unidentified): a pool of the given size.
public final class SecondaryPool {
    public final int size;

    public SecondaryPool(int size) {
        this.size = size;
    }
}
