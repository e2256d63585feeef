package unnamed

import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Runs one transfer ([task], given a byte counter) for at most [seconds] seconds, reports the rate
 * so far to [onProgress] four times a second, and gives the rate in Mbps over the bytes moved and
 * the time taken (SpeedTester.calculateMbps); null when no byte moved.
 */
class TransferMeasurement(
    private val seconds: Int,
    private val onProgress: SpeedTestCallback,
    private val task: suspend (AtomicLong) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Double? {

    override suspend fun invoke(scope: CoroutineScope): Double? {
        val bytes = AtomicLong()
        val start = System.currentTimeMillis()
        val deadline = start + seconds * 1000L
        val finishedAt = AtomicLong()
        val transfer = scope.launch(Dispatchers.IO) {
            try {
                task(bytes)
            } finally {
                finishedAt.set(System.currentTimeMillis())
            }
        }
        while (transfer.isActive && System.currentTimeMillis() < deadline) {
            delay(250L)
            onProgress(SpeedTester.calculateMbps(bytes.get(), System.currentTimeMillis() - start))
        }
        // A transfer that ended early is timed to its end, not to this loop's next turn.
        val elapsed = (finishedAt.get().takeIf { it > 0 } ?: System.currentTimeMillis()) - start
        val moved = bytes.get()
        // The transfer stops at the deadline; a finished one is left as it is.
        transfer.cancel()
        return if (moved > 0) SpeedTester.calculateMbps(moved, elapsed) else null
    }
}
