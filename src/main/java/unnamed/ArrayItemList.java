/*
 * A list backed by a plain List in which every write first passes ensureMutable. EMPTY starts
 * frozen, mutableCopyWithCapacity yields a writable copy, and that copy stays writable until
 * makeImmutable is called.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

// Stands for protobuf-lite's ProtobufArrayList as ItemListMessage starts its repeated field: EMPTY is the shared
// immutable empty list; mutable copies are backed by an ArrayList.
@SuppressWarnings({"rawtypes", "unchecked"})
public final class ArrayItemList<E> extends MutableCheck<E> implements ItemList<E> {
    // Frozen at construction, so any write through it fails in ensureMutable and the one instance
    // can be shared. Callers copy it before adding.
    public static final ArrayItemList EMPTY = new ArrayItemList(new ArrayList(0), false);

    private final List<E> elements;

    private ArrayItemList(List<E> elements, boolean mutable) {
        this.elements = elements;
        this.mutable = mutable;
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public E set(int index, E element) {
        ensureMutable();
        return elements.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        ensureMutable();
        elements.add(index, element);
        // add and remove record a structural change in modCount. set does not, since the size
        // stays the same.
        modCount++;
    }

    @Override
    public E remove(int index) {
        ensureMutable();
        modCount++;
        return elements.remove(index);
    }

    @Override
    public void makeImmutable() {
        mutable = false;
    }

    @Override
    public boolean isModifiable() {
        return mutable;
    }

    @Override
    public ArrayItemList<E> mutableCopyWithCapacity(int capacity) {
        // A capacity below the current size throws, for example size 3 with capacity 2. An equal
        // capacity is accepted and just copies the elements.
        if (capacity < elements.size()) {
            throw new IllegalArgumentException();
        }
        List<E> copy = new ArrayList<>(capacity);
        copy.addAll(elements);
        return new ArrayItemList<>(copy, true);
    }
}
