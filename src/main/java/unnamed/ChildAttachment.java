package unnamed;

import kotlinx.coroutines.ChildHandle;

/** Stands for kotlinx.coroutines' ChildHandle (the link a parent job keeps to a child) as CoroutineJob.attachChild returns it. */
public interface ChildAttachment extends ChildHandle {
}
