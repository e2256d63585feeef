// Stands for the precondition/fail helpers (Guava Preconditions, Okio/Kotlin require and check, Firestore hardAssert)
// as the copied library classes call them under the name Checks.
package unnamed;

import com.google.common.base.Preconditions;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public interface Checks {
    /**
     * Works like Kotlin's check: IllegalStateException with the message when false, nothing
     * otherwise.
     */
    static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }

    static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }

    /**
     * The message comes first here, the reverse of the Guava argument order it forwards to.
     */
    static void checkState(String message, boolean expression) {
        Preconditions.checkState(expression, message);
    }

    /**
     * Returns the reference itself, so callers can check and assign in one step; null throws
     * NullPointerException.
     */
    static <T> T checkNotNull(T reference) {
        return Preconditions.checkNotNull(reference);
    }

    static <T> T checkNotNull(T reference, String message) {
        return Preconditions.checkNotNull(reference, message);
    }

    /**
     * fail and failArgument both throw IllegalArgumentException, unlike failState's
     * IllegalStateException.
     */
    static void fail(String message) {
        throw new IllegalArgumentException(message);
    }

    static void failArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    static void failState(String message) {
        throw new IllegalStateException(message);
    }

    static void failNull(String message) {
        throw new NullPointerException(message);
    }

    /**
     * True while the scope's Job is active; in kotlinx, a scope with no Job counts as active.
     */
    static boolean isActive(CoroutineScope scope) {
        return CoroutineScopeKt.isActive(scope);
    }
}
