package unnamed

import android.content.DialogInterface
import com.garrobex.app.activities.SplashActivity

/** The local network rationale's grant button: asks for the permission. */
class SplashDialogClickListener(private val activity: SplashActivity, kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        activity.cancelVideos.launch("android.permission.ACCESS_LOCAL_NETWORK")
    }
}
