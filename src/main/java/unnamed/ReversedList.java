/*
 * Presents a backing list in reverse order as a live view. Reads and writes pass through with
 * mirrored indices: element index i maps to size-1-i, and position index i, used for inserts and
 * iterators, maps to size-i. Iteration wraps the backing list's iterator, placed at the mirrored
 * position, and subList mirrors and swaps its bounds before wrapping the backing sublist.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ReversedList extends AbstractList {
    /**
     * Shared with the caller, not copied, so changes made through either list show in the other.
     */
    public final List backingList;

    public ReversedList(List list) {
        // Forces a NullPointerException at construction when the list is null.
        list.getClass();
        this.backingList = list;
    }

    // Maps a position index of this view to the matching position in the backing list.
    public final int toUnderlyingIndex(int i) {
        // Position indices run from 0 to size inclusive. With size 5, position 0 maps to 5, the
        // end of the backing list, so add(0, x) appends there and x becomes the view's first
        // element.
        int size = this.backingList.size();
        IndexChecks.checkPositionIndex(i, size);
        return size - i;
    }

    @Override // java.util.AbstractList, java.util.List
    public final void add(int i, Object obj) {
        this.backingList.add(toUnderlyingIndex(i), obj);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final void clear() {
        this.backingList.clear();
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        List list = this.backingList;
        int size = list.size();
        IndexChecks.checkElementIndex(i, size);
        // With size 5, get(0) reads backing index 4 and get(4) reads backing index 0.
        return list.get(size - 1 - i);
    }

    @Override // java.util.AbstractList, java.lang.Iterable, java.util.List
    public final Iterator iterator() {
        return listIterator();
    }

    @Override // java.util.AbstractCollection, java.util.List
    public final ListIterator listIterator(int i) {
        // listIterator() with position 0 hands the wrapper a backing iterator placed at the
        // backing list's end.
        return new ReversedListIterator(this, this.backingList.listIterator(toUnderlyingIndex(i)));
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int i) {
        List list = this.backingList;
        int size = list.size();
        IndexChecks.checkElementIndex(i, size);
        return list.remove(size - 1 - i);
    }

    @Override // java.util.AbstractList
    public final void removeRange(int i, int i2) {
        // Removes the range through the subList view, so the mirrored bounds logic is reused.
        subList(i, i2).clear();
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object set(int i, Object obj) {
        List list = this.backingList;
        int size = list.size();
        IndexChecks.checkElementIndex(i, size);
        return list.set(size - 1 - i, obj);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return this.backingList.size();
    }

    @Override // java.util.AbstractList, java.util.List
    public final List subList(int i, int i2) {
        List list = this.backingList;
        IndexChecks.checkFromToIndex(i, i2, list.size());
        // The bounds swap because mirroring reverses order. With size 5, subList(1, 3) becomes
        // backing subList(2, 4), and once wrapped by ListWrappers.reverse, view rows 1 and 2 are
        // backing 3 and 2.
        return ListWrappers.reverse(list.subList(toUnderlyingIndex(i2), toUnderlyingIndex(i)));
    }
}
