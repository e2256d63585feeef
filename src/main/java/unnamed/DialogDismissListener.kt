package unnamed

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** When a dialog of the adapter's menus (programme guide, archive) closes, the adapter forgets it. */
class DialogDismissListener(private val adapter: ChannelAdapter2, private val dialog: AlertDialog, private val kind: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(d: DialogInterface) {
        if (adapter.currentDialog === dialog) adapter.currentDialog = null
    }
}
