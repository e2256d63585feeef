package unnamed;

import kotlin.sequences.Sequence;

/** The children of a job, as CoroutineJob.getChildren returns them (a kotlin Sequence of jobs). */
public interface ChildrenSequence extends Sequence<CoroutineJob> {
}
