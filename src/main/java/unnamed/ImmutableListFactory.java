// Stands for Guava's ImmutableList.copyOf(E[]) as the copied Media3 classes call it.
package unnamed;

import com.google.common.collect.ImmutableList;

public final class ImmutableListFactory {
    private ImmutableListFactory() {
    }

    public static <E> ImmutableList<E> copyOf(E[] elements) {
        return ImmutableList.copyOf(elements);
    }
}
