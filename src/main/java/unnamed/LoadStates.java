// Stands for Guava's Ints as the copied Guava/Media3 classes call it (under the name LoadStates).
package unnamed;

import com.google.common.primitives.Ints;
import java.util.List;

public final class LoadStates {
    private LoadStates() {
    }

    /** Absolute index of target in array[start, end), or -1. */
    public static int indexOf(int target, int start, int end, int[] array) {
        for (int i = start; i < end; i++) {
            if (array[i] == target) {
                return i;
            }
        }
        return -1;
    }

    public static List<Integer> asList(int... values) {
        return Ints.asList(values);
    }
}
