package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs named background steps of the VLC player (start-up and teardown calls) on the IO pool and
 * counts those in flight ([activeCount]), so a caller can wait for them (waitWhileActive, [waitFor]).
 */
object AppDispatchers {
    @JvmField val activeCount = AtomicInteger(0)

    /** Runs [block] on the IO pool as the step [name]; a failure is logged under that name and rethrown. */
    suspend fun <T> runNamed(name: String, block: suspend () -> T): T {
        activeCount.incrementAndGet()
        try {
            return withContext(Dispatchers.IO) { block() }
        } catch (t: Throwable) {
            AppLogger.warn("Background step %s failed: %s", name, t.toString())
            throw t
        } finally {
            activeCount.decrementAndGet()
        }
    }

    /** Waits until no step is in flight, at most [timeoutMs]; true when none is left. */
    suspend fun waitFor(timeoutMs: Long): Boolean = withTimeoutOrNull(timeoutMs) { waitWhileActive() } ?: false
}
