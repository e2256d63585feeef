// Stands for Guava's Ints.compare as the copied Guava UnsignedInteger calls it.
package unnamed;

import com.google.common.primitives.Ints;

public final class Comparisons {
    private Comparisons() {
    }

    public static int compareInts(int a, int b) {
        return Ints.compare(a, b);
    }
}
