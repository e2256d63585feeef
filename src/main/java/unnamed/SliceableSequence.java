package unnamed;

import kotlin.sequences.DropTakeSequence;

/**
 * Stands for Kotlin's DropTakeSequence: a sequence that folds further drop/take calls into
 * itself (Kotlin's drop()/take() extensions use these when they see one).
 */
public interface SliceableSequence<T> extends DropTakeSequence<T> {

    @Override
    ElementSequence<T> drop(int n);

    @Override
    ElementSequence<T> take(int n);
}
