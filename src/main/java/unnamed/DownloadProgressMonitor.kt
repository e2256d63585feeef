/*
 * Measures download speed using `count` parallel downloads that all add to one shared byte
 * counter. A 2 s warm-up is left out by taking a baseline byte count afterwards. Then, over a 10 s
 * window, the current Mbps and window progress are reported every 250 ms. Afterwards it stops the
 * workers, disconnects their connections and returns the speed for the window, or null if no bytes
 * arrived.
 */
package unnamed

import java.net.HttpURLConnection
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class DownloadProgressMonitor(
    private val count: Int,
    private val onProgress: (Double, Double) -> Unit,
    private val url: String
) {

    suspend fun run(scope: CoroutineScope): Double? {
        val bytesDownloaded: AtomicLong = AtomicLong(0L)
        val isRunning: AtomicBoolean = AtomicBoolean(true)
        val activeConns: MutableList<HttpURLConnection> =
            Collections.synchronizedList(ArrayList<HttpURLConnection>())
        val jobs: List<Job> = (1..count).map {
            scope.launch(Dispatchers.IO) {
                SpeedTester.runDownload(isRunning, url, bytesDownloaded, activeConns)
            }
        }

        delay(2000L)

        val testStart: Long = System.currentTimeMillis()
        // Bytes counted during warm-up are left out by subtracting this baseline.
        val prevBytes: Long = bytesDownloaded.get()
        var testElapsed = 0L
        while (testElapsed < 10000L && scope.isActive) {
            delay(250L)
            // Obliczanie prędkości i postępu na podstawie czasu od startu pomiaru
            testElapsed = System.currentTimeMillis() - testStart
            val mbps = SpeedTester.calculateMbps(bytesDownloaded.get() - prevBytes, testElapsed)

            onProgress(
                mbps,
                MathUtils.clampedRatio(testElapsed / 10000.0)
            )
        }

        val finalBytes: Long = bytesDownloaded.get() - prevBytes
        val finalMs: Long = System.currentTimeMillis() - testStart
        isRunning.set(false)

        // A synchronized list must be locked by hand while it is iterated, so a copy is taken
        // under the lock and disconnected outside it.
        val connsSnapshot: List<HttpURLConnection> = synchronized(activeConns) {
            activeConns.toList()
        }

        for (conn in connsSnapshot) {
            try {
                conn.disconnect()
            } catch (e: Throwable) {

            }
        }

        jobs.forEach {
            it.cancel()
        }
        // Null when nothing was counted, e.g. when `count` is 0 or every download failed.
        return if (finalBytes <= 0L) {
            null
        } else {
            SpeedTester.calculateMbps(finalBytes, finalMs)
        }
    }
}
