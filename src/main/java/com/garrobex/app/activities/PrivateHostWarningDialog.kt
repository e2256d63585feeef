package com.garrobex.app.activities

import android.app.Activity
import androidx.appcompat.app.AlertDialog
import com.garrobex.app.R
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/** Warns that a server lies on a private host and waits for the user's answer. */
object PrivateHostWarningDialog {
    /** True when the user accepts; false when they cancel or dismiss the dialog. */
    suspend fun show(activity: Activity, host: String?): Boolean = suspendCancellableCoroutine { cont ->
        val dialog = AlertDialog.Builder(activity)
            .setTitle(R.string.private_host_warning_title)
            .setMessage(activity.getString(R.string.private_host_warning_message, host.orEmpty()))
            .setPositiveButton(R.string.private_host_warning_accept) { _, _ -> if (cont.isActive) cont.resume(true) }
            .setNegativeButton(R.string.cancel) { _, _ -> if (cont.isActive) cont.resume(false) }
            .setOnDismissListener { if (cont.isActive) cont.resume(false) }
            .show()
        cont.invokeOnCancellation { dialog.dismiss() }
    }
}
