// Stands for Guava's ImmutableList as the copied Guava lists extend it (Guava's constructor and isPartialView are package-private):
// a read-only random-access list.
package unnamed;

import java.util.AbstractList;
import java.util.RandomAccess;

public abstract class ImmutableListBase extends AbstractList<Object> implements RandomAccess {
    /** True when the list is a view over a larger backing array. */
    public abstract boolean isPartialView();
}
