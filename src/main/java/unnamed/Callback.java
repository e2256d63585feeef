package unnamed;

// Stands for the callback NoOpCallback implements (library unidentified).
public interface Callback {
    void run();
}
