package unnamed;

import kotlin.sequences.Sequence;

/** Stands for kotlin.sequences.Sequence as SequenceSlicer and its siblings name it. */
public interface ElementSequence<T> extends Sequence<T> {
}
