package unnamed

import android.view.View
import com.garrobex.app.activities.SpeedTestActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Suspend bodies the activities launch in onCreate, by kind; kind 13 hides the speed test's banner
 * container and drops its banner as soon as the user becomes ad-free (showing it is decided in
 * onResume). The same body stands as BackgroundTaskLambda kind 13 with FlowCollectorAdapter's
 * speed-test case, which are not in the build yet.
 */
class ActivityTask(
    private val activity: Any,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        else -> {
            val speedTest = activity as SpeedTestActivity
            speedTest.billingManager.premiumStateFlow.collect { isAdFree ->
                if (isAdFree) {
                    speedTest.binding.adContainer.visibility = View.GONE
                    speedTest.adView?.destroy()
                    speedTest.adView = null
                }
            }
        }
    }
}
