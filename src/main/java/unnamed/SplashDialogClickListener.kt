package unnamed

import android.content.DialogInterface
import com.garrobex.app.activities.SplashActivity

/** Kind 0: the database recovery dialog's OK, which goes on with the start; 1: the local network rationale's grant button: asks for the permission. */
class SplashDialogClickListener(private val activity: SplashActivity, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        if (kind == 0) activity.recoverLocalDataAndContinue()
        else activity.cancelVideos.launch("android.permission.ACCESS_LOCAL_NETWORK")
    }
}
