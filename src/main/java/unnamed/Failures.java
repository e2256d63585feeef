// Stands for the throw helpers (Kotlin require/check, AutoValue's missing-properties error) the copied classes call under the name Failures.
package unnamed;

public interface Failures {
    static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    static void failState(String message) {
        throw new IllegalStateException(message);
    }

    static void fail(String message) {
        throw new IllegalStateException(message);
    }

    static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    static void throwIllegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }
}
