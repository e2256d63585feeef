package unnamed;

// Stands for Firebase components' inject Provider (a lazily supplied value) as the copied DI classes use it.
public interface Provider {
    Object get();
}
