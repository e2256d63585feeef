/*
 * Keeps the source sequence and two indexes instead of copying elements, so slicing again only
 * adjusts the indexes. The constructor rejects negative or reversed bounds. drop and take return
 * new views over the same source. Each iterator walks the source lazily, discarding the elements
 * before start on its first hasNext or next and stopping at end.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * The elements of a sequence from position start (inclusive) to end (exclusive), as Kotlin's
 * drop(start).take(end - start) folded into one view; SequenceSlicer creates it.
 */
public final class RangeSequence implements ElementSequence, SliceableSequence {
    public final ElementSequence sequence;
    public final int start;
    public final int end;

    public RangeSequence(ElementSequence sequence, int start, int end) {
        if (start < 0) {
            throw new IllegalArgumentException("startIndex should be non-negative, but is " + start);
        }
        if (end < 0) {
            throw new IllegalArgumentException("endIndex should be non-negative, but is " + end);
        }
        if (end < start) {
            throw new IllegalArgumentException("endIndex should be not less than startIndex, but was " + end + " < " + start);
        }
        this.sequence = sequence;
        this.start = start;
        this.end = end;
    }

    private int count() {
        return end - start;
    }

    @Override
    public ElementSequence drop(int n) {
        // Dropping moves start forward: with start 2 and end 7 (count 5), drop(3) gives the range
        // 5 to 7, and drop(5) or more gives the empty sequence.
        return n >= count() ? EmptyElementSequence.INSTANCE : new RangeSequence(sequence, start + n, end);
    }

    @Override
    public ElementSequence take(int n) {
        // Taking moves end back: with start 2 and end 7, take(2) gives 2 to 4, while take(9)
        // returns this view unchanged, since the slice already holds fewer than 9 elements.
        return n >= count() ? this : new RangeSequence(sequence, start, start + n);
    }

    @Override
    public Iterator iterator() {
        final Iterator source = sequence.iterator();
        return new Iterator() {
            // Counts the source elements consumed, whether skipped or returned, so it is compared
            // directly against start and end.
            private int position;

            private void skipToStart() {
                while (position < start && source.hasNext()) {
                    source.next();
                    position++;
                }
            }

            @Override
            public boolean hasNext() {
                skipToStart();
                // A source shorter than start or end just ends the iteration early, with no error.
                return position < end && source.hasNext();
            }

            @Override
            public Object next() {
                skipToStart();
                // At or past end this throws without reading the source, so the source is never
                // advanced beyond the slice.
                if (position >= end) {
                    throw new NoSuchElementException();
                }
                position++;
                return source.next();
            }

            @Override
            public void remove() {
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            }
        };
    }
}
