/*
 * One shared sequence with no elements: iterating yields nothing, and dropping or taking any count
 * gives back the same instance.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;

/** The sequence with no elements (Kotlin's emptySequence()), as SequenceSlicer returns it. */
public final class EmptyElementSequence implements ElementSequence, SliceableSequence {
    public static final EmptyElementSequence INSTANCE = new EmptyElementSequence();

    private EmptyElementSequence() {
    }

    @Override
    public Iterator iterator() {
        return Collections.emptyIterator();
    }

    @Override
    public ElementSequence drop(int n) {
        // n is never checked, so even a negative count returns INSTANCE rather than throwing.
        return INSTANCE;
    }

    @Override
    public ElementSequence take(int n) {
        return INSTANCE;
    }
}
