package unnamed

import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.isActive

/**
 * The upload half of the speed test: POSTs bodies of [megabytes] MB to SpeedTester.UPLOAD_URL one
 * after another until cancelled, adding every chunk written to the byte counter TransferMeasurement
 * gives it.
 */
class UploadTask(
    private val megabytes: Int,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (AtomicLong) -> Unit {

    override suspend fun invoke(bytes: AtomicLong) {
        val chunk = ByteArray(64 * 1024)
        val bodySize = megabytes * 1024 * 1024
        while (coroutineContext.isActive) {
            val conn = URL(SpeedTester.UPLOAD_URL).openConnection() as HttpURLConnection
            try {
                conn.connectTimeout = 6000
                conn.readTimeout = 6000
                conn.requestMethod = "POST"
                conn.doOutput = true
                conn.setFixedLengthStreamingMode(bodySize)
                conn.setRequestProperty("Content-Type", "application/octet-stream")
                val out = conn.outputStream
                var left = bodySize
                while (left > 0) {
                    // A cancelled request is left unfinished (closing its stream short would
                    // throw); disconnect below drops it.
                    if (!coroutineContext.isActive) return
                    val n = minOf(chunk.size, left)
                    out.write(chunk, 0, n)
                    bytes.addAndGet(n.toLong())
                    left -= n
                }
                out.close()
                conn.responseCode
            } finally {
                runCatching { conn.disconnect() }
            }
        }
    }
}
