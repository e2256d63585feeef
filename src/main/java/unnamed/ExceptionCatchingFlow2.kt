/*
 * Forwards an upstream flow. A throwable returned by collectCatching goes to the handler with the
 * same collector, so the handler can emit fallback values.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExceptionCatchingFlow2(
    private val upstream: Flow<Any?>,
    private val exceptionHandler: suspend (FlowCollector<Any?>, Throwable) -> Unit,
) : Flow<Any?> {

    override suspend fun collect(collector: FlowCollector<Any?>) {
        collectCatching(upstream, collector)?.let {
            exceptionHandler(collector, it)
        }
    }
}
