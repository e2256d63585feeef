/*
 * Measures download and upload throughput over HTTP. Each test first probes its endpoint on the IO
 * dispatcher and returns null if nothing answers. Otherwise it runs a transfer task through
 * TransferMeasurement inside coroutineScope and returns that result. runDownload is the
 * per-connection worker that feeds a shared byte counter. calculateMbps turns bytes and
 * milliseconds into megabits per second.
 */
package unnamed

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

object SpeedTester {

    /**
     * Rebuilt on every read, and each candidate address passes through FixedHosts.url.
     */
    val DOWNLOAD_URLS get() = listOf(
        "https://speed.cloudflare.com/__down?bytes=100000000",
        "https://proof.ovh.net/files/1Gb.dat",
    ).map(FixedHosts::url)

    /** Cloudflare's upload endpoint: it takes a POST body and answers 200. */
    val UPLOAD_URL get() = FixedHosts.url("https://speed.cloudflare.com/__up")
    /**
     * Browser-like User-Agent sent by probeUrl and runDownload.
     */
    private const val SPEED_TEST_DEFAULT_UA =
        "Mozilla/5.0 (Linux; Android 14) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.0.0 Mobile Safari/537.36"

    /**
     * Returns true only for a 2xx status within the 6-second connect and read timeouts. Any
     * exception, including a timeout, logs the host and exception class and yields false.
     */
    fun probeUrl(
        url: String,
        method: String,
    ): Boolean {
        var conn: HttpURLConnection? = null
        return try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 6000
            conn.readTimeout = 6000
            conn.requestMethod = method
            conn.setRequestProperty("User-Agent", SPEED_TEST_DEFAULT_UA)

            // A POST sends a 1024-byte zero body with a matching fixed length, so the endpoint
            // receives a complete request.
            if (method == "POST") {
                conn.doOutput = true
                conn.setFixedLengthStreamingMode(1024)
                conn.setRequestProperty("Content-Type", "application/octet-stream")
                conn.outputStream.use { it.write(ByteArray(1024)) }
            }

            val code = conn.responseCode
            // Disconnect errors are ignored, so they cannot turn a received status into a failure.
            runCatching { conn.disconnect() }
            code in 200..299
        } catch (e: Exception) {
            AppLogger.warn("Speed test probe failed for ${extractHost(url)}: ${e.javaClass.simpleName}")
            runCatching { conn?.disconnect() }
            false
        }
    }

    suspend fun runDownloadTest(onProgress: SpeedTestCallback): Double? {
        // A null result means no download provider answered, and the test then returns null.
        val url = withContext(Dispatchers.IO, DownloadProviderProbe(2, 5, null)) ?: run {
            AppLogger.warn("Speed test: no reachable download provider")
            return null
        }
        AppLogger.info("Speed test download via ${extractHost(url)}")
        val task = DownloadTask(url, null)
        return coroutineScope(TransferMeasurement(6, onProgress, task, null))
    }

    suspend fun runUploadTest(onProgress: SpeedTestCallback): Double? {
        val reachable = withContext(Dispatchers.IO, UploadEndpointProbe(2, 2, null))
        if (!reachable) {
            AppLogger.warn("Speed test: upload endpoint not reachable (network may block Cloudflare)")
            return null
        }
        val task = UploadTask(4, null)
        return coroutineScope(TransferMeasurement(3, onProgress, task, null))
    }

    /**
     * One connection of a multi-connection download test (DownloadProgressMonitor): reads [url]
     * while [isRunning] is set, adding each chunk's size to [bytes]; the connection is listed in
     * [activeConns] while open, so the monitor can disconnect it at the end.
     */
    fun runDownload(
        isRunning: java.util.concurrent.atomic.AtomicBoolean,
        url: String,
        bytes: java.util.concurrent.atomic.AtomicLong,
        activeConns: MutableList<HttpURLConnection>,
    ) {
        var conn: HttpURLConnection? = null
        try {
            conn = URL(url).openConnection() as HttpURLConnection
            conn.connectTimeout = 6000
            conn.readTimeout = 6000
            conn.useCaches = false
            conn.setRequestProperty("User-Agent", SPEED_TEST_DEFAULT_UA)
            activeConns.add(conn)
            conn.inputStream.use { input ->
                val buffer = ByteArray(64 * 1024)
                // The flag is checked only between reads, so one more read of up to 64 KiB can
                // complete and be counted after the flag is cleared. End of stream also stops the
                // loop.
                while (isRunning.get()) {
                    val n = input.read(buffer)
                    if (n < 0) break
                    bytes.addAndGet(n.toLong())
                }
            }
        } catch (e: Exception) {
            // A connection closed by the monitor at the end of the test also ends up here.
            if (isRunning.get()) AppLogger.warn("Speed test download failed for ${extractHost(url)}: ${e.javaClass.simpleName}")
        } finally {
            // Runs whether reading ended normally, by error or because the flag was cleared, so
            // the shared list never keeps a finished connection.
            conn?.let { activeConns.remove(it); runCatching { it.disconnect() } }
        }
    }

    /**
     * A zero or negative time or byte count gives 0.0 instead of dividing by zero.
     */
    fun calculateMbps(
        bytes: Long,
        ms: Long,
    ): Double = if (ms <= 0 || bytes <= 0) {
        0.0
    } else {
        // Computes bits per second in millions. For example, 25,000,000 bytes in 4000 ms is
        // 200,000,000 bits over 4 s, which gives 50 Mbps.
        bytes * 8.0 / (ms / 1000.0) / 1_000_000.0
    }

    /**
     * Returns the whole string when it cannot be parsed as a URL, so building a log message here
     * does not throw.
     */
    fun extractHost(url: String) = runCatching { URL(url).host }.getOrDefault(url)
}
