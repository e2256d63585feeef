/*
 * Inflates dialog_enter_pin with no parent and keeps its root, title line and PIN field together
 * in one holder.
 */
package com.garrobex.app.databinding

import android.view.LayoutInflater
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.garrobex.app.R

/** The views of dialog_enter_pin: the title line and the PIN field. */
class DialogEnterPinBinding(
    @JvmField val root: LinearLayout,
    @JvmField val dialogTitleTextView: TextView,
    @JvmField val pinEditText: EditText,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogEnterPinBinding {
            // The root comes back unattached; the cast throws if the layout's root is not a
            // LinearLayout.
            val root = inflater.inflate(R.layout.dialog_enter_pin, null, false) as LinearLayout
            return DialogEnterPinBinding(
                root,
                root.findViewById(R.id.dialogTitleTextView),
                root.findViewById(R.id.pinEditText),
            )
        }
    }
}
