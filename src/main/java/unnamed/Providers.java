package unnamed;

// Stands for Firebase components' deferred handler: told when a provider becomes available. DEFAULT_SCHEDULER does
// nothing.
public interface Providers {
    Providers DEFAULT_SCHEDULER = provider -> {
    };

    void handle(Provider provider);
}
