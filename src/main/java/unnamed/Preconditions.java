package unnamed;

// Stands for the argument check DurationLimitFactory calls under the name Preconditions (library unidentified):
// fail throws IllegalArgumentException with the message.
public final class Preconditions {
    private Preconditions() {
    }

    public static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Logs the message as a warning (the copied Media3 offload builders call it). */
    public static void warn(String message) {
        android.util.Log.w("Preconditions", message);
    }

    /** A required view is missing from an inflated layout (ComponentHolder.inflate). */
    public static void nullPointer(String message) {
        throw new NullPointerException(message);
    }
}
