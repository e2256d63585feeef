/*
 * Holds two integer counts under fixed Gson JSON keys.
 */
package com.garrobex.app.backup

import com.google.gson.annotations.SerializedName

data class ImportSummary(
    @SerializedName("favoritesAdded") val favoritesAdded: Int,
    @SerializedName("recentlyWatchedAdded") val recentlyWatchedAdded: Int,
)
