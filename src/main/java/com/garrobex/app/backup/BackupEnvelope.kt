package com.garrobex.app.backup

import com.google.gson.annotations.SerializedName

/**
 * Top-level container for a backup file.
 */
data class BackupEnvelope(
    @SerializedName("schemaVersion") val schemaVersion: Int,
    @SerializedName("createdAt") val createdAt: String,
    @SerializedName("appVersionName") val appVersionName: String?,
    @SerializedName("appVersionCode") val appVersionCode: Long?,
    @SerializedName("sourcePlaylistIdentifier") val sourcePlaylistIdentifier: String,
    @SerializedName("counts") val counts: BackupCounts,
    @SerializedName("favorites") val favorites: List<FavoriteDto>,
    @SerializedName("recentlyWatched") val recentlyWatched: List<RecentlyWatchedDto>
)
