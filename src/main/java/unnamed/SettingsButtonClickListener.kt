/*
 * Handles a click on one of the parental control settings buttons, chosen by kind. Kinds 0 and 1
 * only call the activity's showSetPinDialog, with both flags false or both true. Every other kind
 * builds its own enter-PIN dialog here.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garrobex.app.R
import com.garrobex.app.activities.ParentalControlSettingsActivity

/**
 * The parental control settings buttons, by kind: 0 sets a PIN, 1 changes it (the current PIN is
 * asked for), 2 disables parental control once the PIN is entered (DialogClickListener2 kind 7).
 */
class SettingsButtonClickListener(
    private val activity: ParentalControlSettingsActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Any kind other than 0 or 1 takes the last branch, not only 2.
        when (kind) {
            0 -> activity.showSetPinDialog(false, false)
            1 -> activity.showSetPinDialog(true, true)
            else -> {
                // The layout is inflated with no parent; it joins the dialog only through setView
                // below.
                val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_enter_pin, null)
                val pinEditText: EditText = dialogView.findViewById(R.id.pinEditText)
                val titleTextView: TextView = dialogView.findViewById(R.id.dialogTitleTextView)
                titleTextView.text = activity.getString(R.string.enter_pin_to_confirm_changes)
                // The OK button receives the EditText itself, so DialogClickListener2 can read the
                // PIN when OK is pressed rather than now; Cancel has no listener.
                AlertDialog.Builder(activity, R.style.DarkAlertDialogTheme)
                    .setTitle(activity.getString(R.string.disable_parental_controls))
                    .setView(dialogView)
                    .setPositiveButton(android.R.string.ok, DialogClickListener2(7, pinEditText, activity))
                    .setNegativeButton(activity.getString(R.string.cancel), null)
                    .show()
            }
        }
    }
}
