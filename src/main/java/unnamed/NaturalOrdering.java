/*
 * Natural ordering of Comparable values with two shared instances: b (a = 0) compares ascending
 * and c (a = 1) compares descending, and a() returns the other instance.
 */
package unnamed;

import java.io.Serializable;

public final class NaturalOrdering extends Ordering implements Serializable {
    public static final NaturalOrdering b = new NaturalOrdering(0);
    public static final NaturalOrdering c = new NaturalOrdering(1);
    public final int a;

    public NaturalOrdering(int i) {
        super(0);
        this.a = i;
    }

    @Override
    public final Ordering a() {
        switch (this.a) {
            case 0:
                return c;
            default:
                return b;
        }
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.a) {
            case 0:
                Comparable comparable = (Comparable) obj;
                Comparable comparable2 = (Comparable) obj2;
                // These getClass calls throw NullPointerException on null arguments before
                // compareTo runs.
                comparable.getClass();
                comparable2.getClass();
                return comparable.compareTo(comparable2);
            default:
                Comparable comparable3 = (Comparable) obj;
                Comparable comparable4 = (Comparable) obj2;
                comparable3.getClass();
                // Identical references return 0 directly. Otherwise the arguments are swapped, so
                // larger values sort first.
                if (comparable3 == comparable4) {
                    return 0;
                }
                return comparable4.compareTo(comparable3);
        }
    }

    @Override
    public final String toString() {
        switch (this.a) {
            case 0:
                return "Ordering.natural()";
            default:
                return "Ordering.natural().reverse()";
        }
    }
}
