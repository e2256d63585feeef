/*
 * Measures TCP connect time to host:port over several attempts and returns the mean and standard
 * deviation of the successful ones, plus a success flag. Each attempt resolves the name, connects
 * with the given timeout and closes the socket. Failures are logged and skipped, cancellation is
 * checked before every attempt, and attempts are spaced 100 ms apart. The result is unsuccessful
 * only when no attempt connected.
 */
package unnamed

import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.Socket
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

suspend fun CoroutineScope.measureLatency(host: String, port: Int, timeout: Int, attempts: Int): LatencyResult {
    val times2 = ArrayList<Long>(attempts)
    // With attempts of zero or less the loop never runs and the failure result is returned.
    for (k in 1..attempts) {
        coroutineContext.ensureActive()
        // The clock starts before the DNS lookup, so each sample includes name resolution as well
        // as the connect.
        val start = System.currentTimeMillis()
        try {
            val addr = InetAddress.getByName(host)
            Socket().use { socket ->
                socket.connect(InetSocketAddress(addr, port), timeout)
            }
            times2.add(System.currentTimeMillis() - start)
        } catch (e: SocketTimeoutException) {
            AppLogger.logger.warn("Latency " + k + "/" + attempts + " to " + host + ":" + port +
                " timed out after " + timeout + " ms")
        } catch (e: UnknownHostException) {
            AppLogger.logger.warn("Latency " + k + "/" + attempts + ": unknown host " + host, e)
            // Only a single-attempt probe gives up at once on an unknown host; with more attempts
            // the remaining ones still run.
            if (attempts == 1) {
                return LatencyResult(0.0f, 0.0f, false)
            }
        } catch (e: Exception) {
            val msg = e.javaClass.simpleName
            AppLogger.logger.warn("Latency " + k + "/" + attempts + " to " + host + ":" + port +
                " failed: " + msg, e)
        }
        if (k < attempts) {
            delay(100L)
        }
    }
    if (times2.isEmpty()) return LatencyResult(0.0f, 0.0f, false)
    val avg = times2.average().toFloat()
    // Population standard deviation, computed only from two samples on
    var stdDev = 0.0
    if (times2.size >= 2) {
        val mean = times2.average()
        for (t in times2) {
            val diff = t - mean
            stdDev += diff * diff
        }
        // Example: samples 10 and 20 ms give mean 15, squared differences summing to 50, divided
        // by 2 gives 25, so the deviation is 5.
        stdDev = Math.sqrt(stdDev / times2.size)
    }
    return LatencyResult(avg, stdDev.toFloat(), true)
}
