package unnamed

import com.garrobex.app.activities.SpeedTestActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * The speed test's general ping (kind 10, the loop MultiJobCoroutine's kind 10 runs): every
 * pingIntervalMs, pingCount TCP connects to pingHost:httpsPort give the mean latency and the jitter
 * for the general-ping and jitter rows, until the job is cancelled (onStop).
 */
class StatusPingTask(
    private val activity: SpeedTestActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        while (scope.isActive) {
            val result = withContext(Dispatchers.IO) {
                measureLatency(activity.pingHost, activity.httpsPort, activity.connectTimeoutMs, activity.pingCount)
            }
            // Checked again after the IO run, so a result is not shown once the scope has been
            // cancelled.
            if (!scope.isActive) break
            withContext(Dispatchers.Main, PingJitterUpdater(result, activity, null, 1) as suspend CoroutineScope.() -> Any?)
            // Cancellation during this wait also ends the loop.
            delay(activity.pingIntervalMs)
        }
        return Unit
    }
}
