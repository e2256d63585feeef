package unnamed;

import kotlin.coroutines.Continuation;

// Stands for kotlin.coroutines.Continuation as the copied frame SuspendStateMachine names its caller.
public interface ContinuationRef<T> extends Continuation<T> {
}
