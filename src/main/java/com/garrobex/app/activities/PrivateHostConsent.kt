package com.garrobex.app.activities

import android.content.Context

/** Remembers that the user agreed to use servers on private (local-network) hosts. */
object PrivateHostConsent {
    private const val PREFS = "private_host_consent"
    private const val KEY_ACCEPTED = "accepted"

    @JvmStatic
    fun isAccepted(context: Context): Boolean =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_ACCEPTED, false)

    @JvmStatic
    fun setAccepted(context: Context, accepted: Boolean) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACCEPTED, accepted).apply()
    }
}
