package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Bounds a blocking VLC call in time (PlayerStartupCoroutine: MediaPlayer creation): [block] runs on
 * the IO pool; when it has not finished within [timeoutMs] it is left to finish on its own (it is
 * sacrificed), the caller goes on with null and the timeout is reported to VlcTelemetry.
 */
object TimeoutGuard {
    private class Done<T>(val value: T)

    suspend fun <T> runWithTimeout(opName: String, timeoutMs: Long, block: () -> T): T? {
        val call = CoroutineScope(Dispatchers.IO).async { block() }
        val done = withTimeoutOrNull(timeoutMs) { Done(call.await()) }
        if (done == null) {
            call.cancel()
            VlcTelemetry.INSTANCE.reportSacrificialTimeout(timeoutMs, opName)
            return null
        }
        return done.value
    }
}
