package unnamed;

import kotlin.coroutines.CoroutineContext;

/** Stands for kotlin.coroutines.CoroutineContext.Element (a keyed context element) as CoroutineJob extends it. */
public interface CoroutineElement extends CoroutineContext.Element {
}
