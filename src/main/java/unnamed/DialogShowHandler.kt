package unnamed

import android.app.Dialog
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** Once a dialog shows, its positive button takes the focus, so a TV remote lands on it. */
class DialogShowHandler(private val dialog: Dialog, kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(d: DialogInterface) {
        (dialog as? AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.requestFocus()
    }
}
