/*
 * Iterator that casts each delegate element to String and wraps it in a new StringEntry;
 * non-string elements throw ClassCastException, and remove keeps the default unsupported
 * behaviour.
 */
package unnamed;

import java.util.Iterator;

public final class WrappingIterator implements Iterator {
    public final Iterator delegate;

    public WrappingIterator(Iterator it) {
        this.delegate = it;
    }

    @Override
    public final boolean hasNext() {
        return this.delegate.hasNext();
    }

    @Override
    public final Object next() {
        return new StringEntry((String) this.delegate.next());
    }
}
