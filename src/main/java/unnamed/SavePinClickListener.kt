package unnamed

import android.content.DialogInterface
import android.widget.EditText
import android.widget.Toast
import com.garrobex.app.R
import com.garrobex.app.activities.ParentalControlSettingsActivity

/**
 * Save button of dialog_set_pin. When [checkCurrentPin] is set (changing the PIN) the current PIN
 * must match first. The new PIN must not be empty and must equal its confirmation; it is stored as
 * its SHA-256 hex (pin_hash) and parental control is enabled.
 */
class SavePinClickListener(
    private val currentPinEditText: EditText,
    private val newPinEditText: EditText,
    private val confirmPinEditText: EditText,
    private val checkCurrentPin: Boolean,
    private val activity: ParentalControlSettingsActivity,
    private val isChanging: Boolean
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val store = activity.parentalControlManager
        if (checkCurrentPin && !store.verifyPin(currentPinEditText.text.toString())) {
            Toaster.show(activity, activity.getString(R.string.incorrect_pin_message), Toast.LENGTH_SHORT)
            return
        }
        val newPin = newPinEditText.text.toString()
        if (newPin.isEmpty()) {
            Toaster.show(activity, activity.getString(R.string.pin_cannot_be_empty), Toast.LENGTH_SHORT)
            return
        }
        if (newPin != confirmPinEditText.text.toString()) {
            Toaster.show(activity, activity.getString(R.string.pins_do_not_match), Toast.LENGTH_SHORT)
            return
        }
        store.prefs.encode("pin_hash", ParentalControlStore.hashPin(newPin))
        store.prefs.encode("parental_control_enabled", true)
        Toaster.show(activity, activity.getString(if (isChanging) R.string.pin_changed else R.string.pin_saved), Toast.LENGTH_SHORT)
        activity.updateButtonVisibility()
    }
}
