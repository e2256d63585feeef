package unnamed

import com.garrobex.app.activities.SpeedTestActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

/**
 * The speed test's ping to the playlist server: every pingIntervalMs one TCP connect to [host]:[port]
 * (attemptCount attempts, connectTimeoutMs each) gives the latency for the ping row, until the job
 * is cancelled (restartContinuousPing, onStop).
 */
class ContinuousPingTask(
    private val host: String,
    private val port: Int,
    private val activity: SpeedTestActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        while (scope.isActive) {
            val result = withContext(Dispatchers.IO) {
                measureLatency(host, port, activity.connectTimeoutMs, activity.attemptCount)
            }
            // A result that arrives after cancellation is not shown.
            if (!scope.isActive) break
            withContext(Dispatchers.Main, PingJitterUpdater(result, activity, null, 0) as suspend CoroutineScope.() -> Any?)
            delay(activity.pingIntervalMs)
        }
        return Unit
    }
}
