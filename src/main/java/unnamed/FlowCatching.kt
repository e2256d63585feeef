package unnamed

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.coroutineContext

/**
 * Collects [upstream] into [collector] and returns the failure that came from the upstream itself,
 * or null when it completed normally (the part of kotlinx's catch operator that ExceptionCatchingFlow2
 * relies on). Failures thrown by the collector, and the cancellation of the collecting coroutine, are
 * rethrown rather than returned.
 */
internal suspend fun collectCatching(upstream: Flow<Any?>, collector: FlowCollector<Any?>): Throwable? {
    var downstreamFailure: Throwable? = null
    try {
        upstream.collect { value ->
            try {
                collector.emit(value)
            } catch (e: Throwable) {
                downstreamFailure = e
                throw e
            }
        }
    } catch (e: Throwable) {
        val fromDownstream = downstreamFailure
        if (e === fromDownstream) throw e
        val job = coroutineContext[Job]
        if (e is CancellationException && job != null && job.isCancelled) throw e
        if (fromDownstream == null) return e
        // Both sides failed: the downstream failure wins unless the upstream one is a real error.
        if (e is CancellationException) {
            fromDownstream.addSuppressed(e)
            throw fromDownstream
        }
        e.addSuppressed(fromDownstream)
        throw e
    }
    return null
}
