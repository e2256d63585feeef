package unnamed;

import kotlinx.coroutines.ChildJob;

/** Stands for kotlinx.coroutines' ChildJob (a job its parent can cancel) as CoroutineJob.attachChild takes it. */
public interface ChildJobRef extends ChildJob {
}
