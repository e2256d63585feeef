package unnamed

import androidx.activity.result.ActivityResultCallback
import com.garrobex.app.activities.SplashActivity

/** The local network permission's answer: granted routes again, refused explains once more. */
class PermissionResultCallback(private val activity: SplashActivity) : ActivityResultCallback<Boolean> {
    override fun onActivityResult(granted: Boolean) {
        if (granted) activity.runOnUiThread(SplashUiTask(activity, 2)) else activity.showLocalNetworkRationale(true)
    }
}
