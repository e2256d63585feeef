/*
 * Wraps a source iterator in one of three read-only modes, chosen by which constructor is used.
 * Mode 0 drops the first count elements of a SequenceSlicer's sequence. Mode 2 yields at most
 * count of them. Mode 1 pairs each element of any iterator with its position as an IndexedValue.
 * The single remaining field serves all three modes: elements still to skip, elements still
 * allowed, or the next index. remove throws UnsupportedOperationException in every mode.
 */
package unnamed;

import java.util.Iterator;

import kotlin.collections.IndexedValue;

public final class SliceIterator implements Iterator, IteratorMarker {
    
    /**
     * 0 skips, 1 indexes, 2 limits. It is fixed at construction and switched on by every method.
     */
    public final int mode;
    
    public final Iterator iterator;
    
    /**
     * In mode 1 it starts at 0 from Java's default int value, because that constructor never
     * assigns it.
     */
    public int remaining;
    
    /**
     * The byte parameter only selects this overload, which sets the limiting mode 2.
     */
    public SliceIterator(SequenceSlicer sequence, byte overload) {
        super();
        
        this.mode = 2;
        this.remaining = sequence.count;
        this.iterator = sequence.sequence.iterator();
    }
    
    public SliceIterator(Iterator source) {
        super();
        
        this.mode = 1;
        // getClass rejects a null source with NullPointerException.
        source.getClass();
        this.iterator = source;
    }
    
    /**
     * The skip is deferred; no element is dropped until the first hasNext or next call.
     */
    public SliceIterator(SequenceSlicer sequence) {
        super();
        
        this.mode = 0;
        this.iterator = sequence.sequence.iterator();
        this.remaining = sequence.count;
    }
    
    @Override
    public final void remove() {
        switch (mode) {
            case 1:
                String message = "Operation is not supported for read-only collection";
                UnsupportedOperationException exception = new UnsupportedOperationException(message);
                throw exception;
            case 2:
                String message2 = "Operation is not supported for read-only collection";
                UnsupportedOperationException exception2 = new UnsupportedOperationException(message2);
                throw exception2;
            default:
                String message3 = "Operation is not supported for read-only collection";
                UnsupportedOperationException exception3 = new UnsupportedOperationException(message3);
                throw exception3;
        }
    }
    
    @Override
    public final boolean hasNext() {
        
        switch (mode) {
            // Mode 0 example: with count 2 over a, b, c, the first call drops a and b, leaves
            // remaining at 0, and reports c. Later calls skip nothing.
            case 0: {
                int count = this.remaining;
                if (count > 0) {
                    
                    // Skip the leading elements that are still to be dropped.
                    Iterator source = this.iterator;
                    label:
                    while (true) {
                        boolean hasChanged = source.hasNext();
                        if (!hasChanged) {
                            break;
                        }
                        int i = this.remaining;
                        if ((i > 0)) {
                            
                            source.next();
                            this.remaining = i - 1;
                            continue;
                        } else {
                            break label;
                        }
                    }
                }
                Iterator source = this.iterator;
                boolean hasChanged = source.hasNext();
                return hasChanged;
            }
            // Mode 1 only delegates; the index counter changes only in next.
            case 1: {
                Iterator source = this.iterator;
                boolean hasChanged = source.hasNext();
                return hasChanged;
            }
            // Mode 2 example: with count 2 over a, b, c, it reports true twice and then false,
            // even though c is still in the source.
            default: {
                int count = this.remaining;
                if (count > 0) {
                    
                    Iterator source = this.iterator;
                    boolean hasChanged = source.hasNext();
                    return hasChanged;
                } else {
                    
                    boolean available = false;
                    return available;
                }
            }
        }
    }
    
    @Override
    public final Object next() {
        switch (mode) {
            // Runs the same skip as hasNext, so next still drops the leading elements when called
            // without a preceding hasNext.
            case 0: {
                int count = this.remaining;
                if (count > 0) {
                    
                    // Skip the leading elements that are still to be dropped.
                    Iterator source = this.iterator;
                    label:
                    while (true) {
                        boolean hasChanged = source.hasNext();
                        if (!hasChanged) {
                            break;
                        }
                        int i = this.remaining;
                        if ((i > 0)) {
                            
                            source.next();
                            this.remaining = i - 1;
                            continue;
                        } else {
                            break label;
                        }
                    }
                }
                Iterator source = this.iterator;
                Object result = source.next();
                return result;
            }
            // Mode 1 example: the first call returns IndexedValue(0, a) and leaves remaining at 1;
            // the next call returns IndexedValue(1, b).
            case 1: {
                int index = this.remaining;
                this.remaining = index + 1;
                // The index turns negative only after the counter wraps past Integer.MAX_VALUE.
                // IndexChecks.indexOverflow is then called, and throw null ends the branch.
                if (index < 0) {
                    
                    IndexChecks.indexOverflow();
                    throw null;
                }
                Iterator source = this.iterator;
                Object value = source.next();
                IndexedValue indexed = new IndexedValue(index, value);
                return (Object) indexed;
            }
            default: {
                int left = this.remaining;
                boolean hasElement = (left != 0);
                if ((hasElement)) {
                    
                    --this.remaining;
                    Iterator source = this.iterator;
                    Object result = source.next();
                    return result;
                } else {
                    // With the allowance used up, the source is not touched and
                    // IterationErrors.noSuchElement is called instead.
                    IterationErrors.noSuchElement();
                    return null;
                }
            }
        }
    }
}
