package unnamed

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.garrobex.app.R
import com.garrobex.app.databinding.DialogEnterPinBinding
import com.garrobex.app.models.RecentlyWatchedItem

/**
 * A tap on a recently watched row hands its item to the fragment's handler (which resumes it). An
 * item of a locked category asks for the PIN first (DialogActionListener kind 6) and opens only
 * when it is right.
 */
class RecentlyWatchedClickListener(
    private val kind: Int,
    private val item: RecentlyWatchedItem,
    private val holder: RecentlyWatchedViewModel,
    private val handler: RecentlyWatchedHandler,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val categoryId = item.categoryId
        if (categoryId == null || holder.parentalControlStore?.isCategoryLocked(categoryId) != true) {
            handler.invoke(item)
            return
        }
        val context = v.context
        val dialogView = DialogEnterPinBinding.inflate(LayoutInflater.from(context))
        dialogView.dialogTitleTextView.text = context.getString(R.string.enter_pin_to_access)
        val onResult: (Boolean) -> Unit = { granted -> if (granted) handler.invoke(item) }
        AlertDialog.Builder(context, R.style.DarkAlertDialogTheme)
            .setView(dialogView.root)
            .setPositiveButton(android.R.string.ok, DialogActionListener(dialogView.pinEditText, holder, onResult, context, 6))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
