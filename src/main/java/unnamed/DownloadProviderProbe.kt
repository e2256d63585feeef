package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Finds the download provider to measure with: the first of SpeedTester.DOWNLOAD_URLS that answers
 * a HEAD request with 2xx, trying each up to [attempts] times with [retryPauseTenths] tenths of a
 * second between tries. Null when none answers.
 */
class DownloadProviderProbe(
    private val attempts: Int,
    private val retryPauseTenths: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> String? {

    override suspend fun invoke(scope: CoroutineScope): String? {
        for (url in SpeedTester.DOWNLOAD_URLS) {
            for (attempt in 1..attempts) {
                scope.ensureActive()
                if (SpeedTester.probeUrl(url, "HEAD")) return url
                if (attempt < attempts) delay(retryPauseTenths * 100L)
            }
        }
        return null
    }
}
