package unnamed;

import kotlin.coroutines.Continuation;

/**
 * Stands for kotlin.coroutines.Continuation as the copied Java frames name it (Continuation2). The
 * frames built on ContinuationSource are Continuation2 too, so they can be handed on as callers do.
 */
public interface Continuation2<T> extends Continuation<T> {
}
