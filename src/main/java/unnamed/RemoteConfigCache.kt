/*
 * Keeps one ConfigResult taken from the first emission of api.data. Construction launches a
 * coroutine that stores that value. getConfig blocks on the same flow when nothing is stored yet,
 * and the AtomicReference keeps whichever value arrived first. isReady uses the injected clock to
 * measure the config's age against its maxAge.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.io.IOException
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext

class RemoteConfigCache(
    context: CoroutineContext,
    val clock: AppClock,
    val api: Api,
) {

    val cached = AtomicReference<ConfigResult?>()

    init {
        CoroutineScope(context).launch { cached.set(api.data.first()) }
    }

    fun getConfig(): ConfigResult {
        if (cached.get() == null) {
            // runBlocking blocks the calling thread until the flow emits.
            val fallback = runBlocking {
                api.data.first()
            }
            // Another caller may have stored a value meanwhile; keep whichever came first.
            while (true) {
                // compareAndSet succeeds only while the slot is still null, so an earlier stored
                // value is never overwritten.
                if (cached.compareAndSet(null, fallback)) break
                if (cached.get() != null) break
            }
        }
        val value = cached.get()!!
        return value
    }

    fun isReady(): Boolean {
        val ts = getConfig().timestamp
        val maxAge = getConfig().maxAge
        // A config with no timestamp or no maxAge counts as ready.
        if (ts == null || maxAge == null) {
            return true
        }
        // For example, with ts 1000, maxAge 500 and a clock at 1600, the age is 600, which is at
        // least 500, so the result is true.
        return (clock.now().time - ts) >= maxAge.toInt()
    }

    suspend fun fetchConfig(config: ConfigResult) {
        try {
            api.load { config }
        } catch (e: IOException) {
            e.toString()
        }
    }
}
