/*
 * Lazily skips or limits the elements of another ElementSequence: kind 0 drops the first count
 * elements and kind 1 takes at most count. drop and take fold into new slicers or a RangeSequence
 * instead of stacking wrappers, and iterator hands the traversal to SliceIterator.
 */
package unnamed;

import java.util.Iterator;

public final class SequenceSlicer implements ElementSequence, SliceableSequence
{
    // 0: skips the first count elements; 1: yields at most count elements.
    public final int kind;
    public final ElementSequence sequence;
    public final int count;

    /**
     * Both kinds validate identically: a negative count goes to InsetsListener.throwWithValue, and
     * the constructor never completes.
     */
    public SequenceSlicer(ElementSequence sequence, int count, int kind) {
        this.kind = kind;
        switch (kind) {
            default: {
                this.sequence = sequence;
                this.count = count;
                if (count < 0) {
                    InsetsListener.throwWithValue(count, "count must be non-negative, but was ");
                    throw null;
                }
                break;
            }
            case 1: {
                this.sequence = sequence;
                this.count = count;
                if (count < 0) {
                    InsetsListener.throwWithValue(count, "count must be non-negative, but was ");
                    throw null;
                }
                break;
            }
        }
    }
    
    @Override
    public final ElementSequence drop(final int n) {
        switch (this.kind) {
            case 0: {
                // Skips add up: dropping 2 from a slicer that skips 3 skips 5 of the source. If
                // the sum overflows to negative, this slicer is wrapped instead.
                final int n2 = this.count + n;
                if (n2 < 0) {
                    return new SequenceSlicer(this, n, 0);
                }
                return new SequenceSlicer(this.sequence, n2, 0);
            }
            default: {
                // Dropping at least as many elements as are taken leaves nothing.
                if (n >= this.count) {
                    return EmptyElementSequence.INSTANCE;
                }
                return new RangeSequence(this.sequence, n, this.count);
            }
        }
    }
    
    @Override
    public final ElementSequence take(final int n) {
        switch (this.kind) {
            case 0: {
                final int n2 = this.count + n;
                if (n2 < 0) {
                    return new SequenceSlicer(this, n, 1);
                }
                // Taking n after skipping count becomes one range over the source from count to
                // count+n; for example, skip 3 then take 2 gives the range 3 to 5.
                return new RangeSequence(this.sequence, this.count, n2);
            }
            default: {
                if (n >= this.count) {
                    return this;
                }
                return new SequenceSlicer(this.sequence, n, 1);
            }
        }
    }
    
    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0: {
                return new SliceIterator(this);
            }
            default: {
                return new SliceIterator(this, (byte)0);
            }
        }
    }
}
