package unnamed;

// Stands for the logger StatsFailureListener writes to (library unidentified): a level check and a message with an
// optional cause.
public interface Logger2 {
    boolean isEnabled();

    void log(String message, Throwable cause);
}
