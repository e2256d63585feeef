// Stands for Guava's Preconditions as the copied Media3/Guava classes call it (under the name Delay); delegates to Guava.
// Kotlin callers that mean kotlinx.coroutines' delay use SuspendDelay (import unnamed.SuspendDelay as Delay).
package unnamed;

import com.google.common.base.Preconditions;

public interface Delay {
    static void checkArgument(boolean expression) {
        Preconditions.checkArgument(expression);
    }

    static void checkArgument(String message, boolean expression) {
        Preconditions.checkArgument(expression, message);
    }

    static void checkState(boolean expression) {
        Preconditions.checkState(expression);
    }

    static void require(boolean expression) {
        Preconditions.checkState(expression);
    }

    static int checkElementIndex(int index, int size) {
        return Preconditions.checkElementIndex(index, size);
    }

    static void checkPositionIndexes(int start, int end, int size) {
        Preconditions.checkPositionIndexes(start, end, size);
    }
}
