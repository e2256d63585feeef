package unnamed

import androidx.lifecycle.lifecycleScope
import com.garrobex.app.activities.SplashActivity
import kotlinx.coroutines.launch

/** Splash work posted to the UI thread: kind 2 starts the routing, 3 the intro video, the rest try to navigate. */
class SplashUiTask(private val activity: SplashActivity, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            2 -> activity.lifecycleScope.launch { determineNextActivityIntent(activity) }
            3 -> activity.initializePlayer()
            else -> activity.tryNavigate()
        }
    }
}
