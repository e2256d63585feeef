/*
 * Presents a slice of an int array as a List of boxed Integers that reads and writes straight
 * through to the shared array, so sub-views and every holder of values see each change made by
 * set. Index checks use the Delay helpers, searches use LoadStates.indexOf, and every index handed
 * back is relative to start.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

// Fixed-size list view over the range [start, end) of an int array.
public final class IntArrayView extends AbstractList implements RandomAccess, Serializable {
    public final int[] values;
    public final int start;
    public final int end;

    /**
     * Callers must pass 0 <= start < end <= values.length; isEmpty and toString depend on the
     * range holding at least one element.
     */
    public IntArrayView(int start, int end, int[] values) {
        this.values = values;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean contains(Object o) {
        // Anything that is not an Integer, null included, is never contained.
        return o instanceof Integer && LoadStates.indexOf(((Integer) o).intValue(), this.start, this.end, this.values) != -1;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof IntArrayView) {
            IntArrayView other = (IntArrayView) o;
            if (other.size() != this.size()) {
                return false;
            }
            // Each view is read from its own start, so range [5,7) of one array equals range [0,2)
            // of another when the two values match.
            for (int i = 0; i <  this.size(); i++) {
                if (this.values[this.start + i] != other.values[other.start + i]) {
                    return false;
                }
            }
            return true;
        }
        return super.equals(o);
    }

    @Override
    public Object get(int index) {
        Delay.checkElementIndex(index, this.size());
        return this.values[this.start + index];
    }

    @Override
    public int hashCode() {
        // Gives the same result as List.hashCode over the boxed values, because an Integer hashes
        // to its own value; for [1,2] this is (31+1)*31+2 = 994.
        int hashCode = 1;
        for (int i = this.start; i < this.end; i++) {
            hashCode = (hashCode * 31) + this.values[i];
        }
        return hashCode;
    }

    @Override
    public int indexOf(Object o) {
        if (o instanceof Integer) {
            int j = LoadStates.indexOf(((Integer) o).intValue(), this.start, this.end, this.values);
            if (j >= 0) {
                // LoadStates.indexOf returns an absolute array index, so start is subtracted; with
                // start 3 and a match at 5 the result is 1.
                return j - this.start;
            }
        }
        return -1;
    }

    @Override
    public boolean isEmpty() {
        // A view is never empty, because subList returns EMPTY_LIST for an empty range instead of
        // creating a view.
        return false;
    }

    @Override
    public int lastIndexOf(Object o) {
        if (o instanceof Integer) {
            int target = (int) ((Integer) o);
            int result = -1;
            int i;
            for(i = this.end - 1; i >= this.start; --i) {
                if (this.values[i] == target) {
                    break;
                }
            }

            // On a miss the loop leaves i at start-1, which yields -1 after start is subtracted;
            // for start 2 and no match, i is 1 and the method returns -1.
            if(i >= 0) {
                result = i;
            }

            return result - this.start;
        }

        return -1;
    }

    @Override
    public Object set(int index, Object newInteger) {
        Integer intNewInteger = (Integer) newInteger;
        Delay.checkElementIndex(index, this.size());
        final int previousValue = this.values[this.start + index];
        // Auto-unboxing throws NullPointerException for a null value, and the write goes to the
        // shared array.
        this.values[this.start + index] = intNewInteger;
        return previousValue;
    }

    @Override
    public int size() {
        return this.end - this.start;
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        Delay.checkPositionIndexes(fromIndex, toIndex, this.size());
        if (fromIndex == toIndex) {
            return Collections.EMPTY_LIST;
        }
        // The offsets are added to this view's start, so subList(1,3) of view [2,6) becomes view
        // [3,5) over the same array.
        return new IntArrayView(this.start + fromIndex, this.start + toIndex, this.values);
    }

    @Override
    public String toString() {
        // Reserves about five characters per element.
        StringBuilder sb = new StringBuilder(this.size() * 5);
        sb.append('[');
        // The first element is written before the loop so that separators appear only between
        // elements.
        sb.append(this.values[this.start]);
        for (int i = this.start + 1; i < this.end; i++) {
            sb.append(", ");
            sb.append(this.values[i]);
        }
        sb.append(']');
        return sb.toString();
    }
}
