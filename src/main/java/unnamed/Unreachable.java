// Stands for the throw helpers the copied Guava/Tink/WorkManager classes call under the name Unreachable.
package unnamed;

import java.security.GeneralSecurityException;
import java.util.NoSuchElementException;

public interface Unreachable {
    static void noSuchElement() {
        throw new NoSuchElementException();
    }

    /** Tink's GeneralSecurityException, thrown unchecked past callers that do not declare it. */
    static void fail(String message) {
        Unreachable.<RuntimeException>sneakyThrow(new GeneralSecurityException(message));
    }

    static void fail(String message, Throwable cause) {
        Unreachable.<RuntimeException>sneakyThrow(new GeneralSecurityException(message, cause));
    }

    static void r(String message) {
        fail(message);
    }

    static void report(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        throw new IllegalArgumentException(sb.toString());
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> void sneakyThrow(Throwable error) throws E {
        throw (E) error;
    }
}
