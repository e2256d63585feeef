package unnamed

import android.content.DialogInterface
import android.content.Intent
import com.garrobex.app.activities.LoginActivity
import com.garrobex.app.activities.SplashActivity

/** The local network rationale's cancel button: the playlist can't be reached, so it opens for editing. */
class LocalNetworkCancelListener(private val activity: SplashActivity, private val isRetry: Boolean) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        AppLogger.warn("Local network access declined (retry=%s).", isRetry)
        activity.navigateImmediately(Intent(activity, LoginActivity::class.java).putExtra("isEditing", true))
    }
}
