/*
 * Holds the favorites and recently watched entry counts, serialized by Gson under those keys.
 */
package com.garrobex.app.backup

import com.google.gson.annotations.SerializedName

data class BackupCounts(
    @SerializedName("favorites") val favorites: Int,
    @SerializedName("recentlyWatched") val recentlyWatched: Int
)
