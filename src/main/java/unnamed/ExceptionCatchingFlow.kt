/*
 * Wraps an upstream collector so that an upstream failure goes through ExceptionHandlers.handle
 * together with the handler and is then rethrown. After normal completion the handler runs once
 * with a null cause, writing through a SafeCollector bound to the current coroutine context.
 */
package unnamed

import kotlin.coroutines.coroutineContext

public class ExceptionCatchingFlow(
    val upstream: Collector<Any?>,
    val exceptionHandler: FlowCompletionAction
) : Collector<Any?> {

    // The handler gets the failure cause, or null once the upstream completed normally
    override suspend fun collect(collector: FlowCollector<Any?>) {
        try {
            upstream.collect(collector)
        } catch (e: Throwable) {
            val abortFlowException = AbortFlowException(e)
            ExceptionHandlers.handle(abortFlowException, exceptionHandler, e)
            // The original exception is rethrown, so callers still see the failure after the
            // handler ran.
            throw e
        }
        val safeCollector = SafeCollector(collector, coroutineContext)
        try {
            exceptionHandler.invoke(safeCollector, null)
        } finally {
            // Runs in finally, so the safe collector is released even when the handler throws.
            safeCollector.releaseIntercepted()
        }
    }
}
