package unnamed;

import kotlin.sequences.Sequence;

/** The items a scan runs over (a kotlin Sequence), as SuspendMapCollector iterates them. */
public interface ItemSequence<T> extends Sequence<T> {
}
