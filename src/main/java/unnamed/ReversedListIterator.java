package unnamed;

import java.util.ListIterator;

/**
 * List iterator of ReversedList: walks the backing list's iterator backwards and reports positions
 * of the reversed view.
 */
public final class ReversedListIterator implements ListIterator {
    public final ReversedList list;
    public final ListIterator delegate;

    public ReversedListIterator(ReversedList list, ListIterator delegate) {
        this.list = list;
        this.delegate = delegate;
    }

    @Override
    public boolean hasNext() {
        return delegate.hasPrevious();
    }

    @Override
    public Object next() {
        return delegate.previous();
    }

    @Override
    public boolean hasPrevious() {
        return delegate.hasNext();
    }

    @Override
    public Object previous() {
        return delegate.next();
    }

    @Override
    public int nextIndex() {
        // The backing cursor position p is position size - p of the reversed view.
        return list.toUnderlyingIndex(delegate.nextIndex());
    }

    @Override
    public int previousIndex() {
        return nextIndex() - 1;
    }

    @Override
    public void remove() {
        delegate.remove();
    }

    @Override
    public void set(Object element) {
        delegate.set(element);
    }

    @Override
    public void add(Object element) {
        // Inserted before the backing cursor, the element must end up behind the reversed cursor.
        delegate.add(element);
        delegate.previous();
    }
}
