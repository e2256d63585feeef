package unnamed;

import kotlinx.coroutines.DisposableHandle;

/** Stands for kotlinx.coroutines' DisposableHandle as CoroutineJob.invokeOnCompletion returns it. */
public interface CompletionHandle extends DisposableHandle {
}
