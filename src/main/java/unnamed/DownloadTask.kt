package unnamed

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

/**
 * The download half of the speed test: reads [url] to its end, or until cancelled, adding every
 * chunk's size to the byte counter TransferMeasurement gives it.
 */
class DownloadTask(
    private val url: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (AtomicLong) -> Unit {

    override suspend fun invoke(bytes: AtomicLong) {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            conn.connectTimeout = 6000
            conn.readTimeout = 6000
            conn.useCaches = false
            conn.inputStream.use { input ->
                val buffer = ByteArray(64 * 1024)
                while (coroutineContext.isActive) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    bytes.addAndGet(n.toLong())
                }
            }
        } finally {
            runCatching { conn.disconnect() }
        }
    }
}
