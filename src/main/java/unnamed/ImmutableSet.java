/*
 * Immutable hash sets built from arrays. construct removes duplicates into an open-addressing
 * table sized by chooseTableSize and returns an empty set, a singleton or a RegularImmutableSet;
 * copyOf and of feed it arrays. equals makes a stored hash check before comparing full sets, and
 * the list view from a() is created once and cached in b.
 */
package unnamed;

import j$.util.Objects;

import java.util.Arrays;
import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableSet extends ImmutableCollection implements Set, j$.util.Set {
    public static final int c;
    public transient CollectionsFactory b;

    static {
        c = 0;
    }

    /**
     * Returns a power of two kept at most 70% full. Example: 5 gives highestOneBit(4)=4, doubled
     * to 8, and 8*0.7=5.6 >= 5, so the result is 8; 6 doubles once more to 16. Sizes below 2 are
     * raised to 2, which gives 4.
     */
    public static int chooseTableSize(int setSize) {
        int max = Math.max(setSize, 2);
        // 751619276 is 0.7 of 2^30. From there the only size returned is 2^30, and sizes of 2^30
        // or more fail the argument check.
        if (max < 751619276) {
            int highestOneBit = Integer.highestOneBit(max - 1);
            int tableSize = highestOneBit + highestOneBit;
            while (tableSize * 0.7d < max) {
                tableSize += tableSize;
            }
            return tableSize;
        }
        Delay.checkArgument("collection too large", max < 1073741824);
        return 1073741824;
    }

    /**
     * Writes into elements: unique elements are packed to the front in first-seen order, and the
     * rest of the first count slots are cleared, so callers must pass an array they own.
     */
    public static ImmutableSet construct(Object[] elements, int count) {
        if (count == 0) {
            return RegularImmutableSet.j;
        }
        if (count == 1) {
            Object element = elements[0];
            Objects.requireNonNull(element);
            return new SingletonSet(element);
        }
        int tableSize = chooseTableSize(count);
        Object[] table = new Object[tableSize];
        int mask = tableSize - 1;
        int hashCodeSum = 0;
        int uniqueCount = 0;
        for (int index = 0; index < count; index++) {
            Object element = elements[index];
            if (element != null) {
                int hashCode = element.hashCode();
                // Linear probing from the smeared hash. A slot holding an equal element marks a
                // duplicate, which is skipped without changing the sum or the count.
                int slot = HashingUtils.smear(hashCode);
                while (true) {
                    int position = slot & mask;
                    Object existing = table[position];
                    if (existing == null) {
                        elements[uniqueCount] = element;
                        table[position] = element;
                        hashCodeSum += hashCode;
                        uniqueCount++;
                        break;
                    } else if (existing.equals(element)) {
                        break;
                    } else {
                        slot++;
                    }
                }
            } else {
                mj.n(StringFormatter.prefixed(index, "at index "));
                return null;
            }
        }
        Arrays.fill(elements, uniqueCount, count, (Object) null);
        if (uniqueCount == 1) {
            Object element = elements[0];
            Objects.requireNonNull(element);
            return new SingletonSet(element);
        } else if (chooseTableSize(uniqueCount) < tableSize / 2) {
            return construct(elements, uniqueCount);
        } else {
            int length = elements.length;
            // The array is trimmed only when fewer than three quarters of its slots are used.
            if (uniqueCount < (length >> 1) + (length >> 2)) {
                elements = Arrays.copyOf(elements, uniqueCount);
            }
            return new RegularImmutableSet(hashCodeSum, mask, uniqueCount, elements, table);
        }
    }

    public static ImmutableSet copyOf(Collection collection) {
        // An existing immutable set is returned as is unless it is a SortedSet or k() is true.
        // Anything else is copied through toArray.
        if ((collection instanceof ImmutableSet) && !(collection instanceof SortedSet)) {
            ImmutableSet immutableSet = (ImmutableSet) collection;
            if (!immutableSet.k()) {
                return immutableSet;
            }
        }
        Object[] array = collection.toArray();
        return construct(array, array.length);
    }

    public static ImmutableSet of(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6, Object... others) {
        // 2147483641 + 6 equals Integer.MAX_VALUE, so the combined length cannot overflow.
        Delay.checkArgument("the total number of elements must fit in an int", others.length <= 2147483641);
        int length = others.length + 6;
        Object[] all = new Object[length];
        all[0] = obj;
        all[1] = obj2;
        all[2] = obj3;
        all[3] = obj4;
        all[4] = obj5;
        all[5] = obj6;
        System.arraycopy(others, 0, all, 6, others.length);
        return construct(all, length);
    }

    @Override
    public CollectionsFactory a() {
        CollectionsFactory collectionsFactory = this.b;
        if (collectionsFactory == null) {
            collectionsFactory = createAsList();
            this.b = collectionsFactory;
        }
        return collectionsFactory;
    }

    @Override // java.util.Collection, java.util.Set
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        // When both sets are RegularImmutableSet, a mismatch between field e and the other set's
        // hashCode returns false without comparing elements.
        if ((obj instanceof ImmutableSet) && (this instanceof RegularImmutableSet) && (obj instanceof RegularImmutableSet)) {
            RegularImmutableSet regularImmutableSet = (RegularImmutableSet) this;
            if (regularImmutableSet.e != obj.hashCode()) {
                return false;
            }
        }
        return SetUtils.setEquals(this, obj);
    }

    @Override // java.util.Collection, java.util.Set
    public int hashCode() {
        return SetUtils.setHashCode(this);
    }

    public CollectionsFactory createAsList() {
        Object[] array = toArray(ImmutableCollection.a);
        ListBuilder listBuilder = CollectionsFactory.DEFAULT_BUILDER;
        return CollectionsFactory.fromArray(array, array.length);
    }
}
