package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Whether SpeedTester.UPLOAD_URL takes a small POST (SpeedTester.probeUrl), trying up to [attempts]
 * times with [retryPauseTenths] tenths of a second between tries.
 */
class UploadEndpointProbe(
    private val attempts: Int,
    private val retryPauseTenths: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        for (attempt in 1..attempts) {
            scope.ensureActive()
            if (SpeedTester.probeUrl(SpeedTester.UPLOAD_URL, "POST")) return true
            if (attempt < attempts) delay(retryPauseTenths * 100L)
        }
        return false
    }
}
