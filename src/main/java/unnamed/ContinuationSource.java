package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Stands for Kotlin's ContinuationImpl, the frame base of a compiled suspend function, as the
 * copied Java frames extend it: each keeps its own label/result fields and overrides invokeSuspend.
 * Resumption, interception and completion are the real ContinuationImpl's.
 */
public abstract class ContinuationSource extends ContinuationImpl implements Continuation2<Object> {

    @SuppressWarnings("unchecked")
    public ContinuationSource(Continuation<?> completion) {
        super((Continuation<Object>) completion);
    }
}
