package com.garrobex.app.backup

import com.google.gson.annotations.SerializedName

/** Backup payload for a single recently watched entry. */
data class RecentlyWatchedDto(
    @SerializedName("streamId") val streamId: Int,
    @SerializedName("name") val name: String,
    @SerializedName("streamIcon") val streamIcon: String?,
    @SerializedName("categoryId") val categoryId: String?,
    @SerializedName("type") val type: String,
    @SerializedName("timestamp") val timestamp: Long,
    @SerializedName("vodDuration") val vodDuration: Long?,
    @SerializedName("vodPlaybackPosition") val vodPlaybackPosition: Long?,
    @SerializedName("seriesEpisodeId") val seriesEpisodeId: String?,
    @SerializedName("seriesSeasonNumber") val seriesSeasonNumber: Int?,
    @SerializedName("seriesEpisodeNumber") val seriesEpisodeNumber: Int?,
    @SerializedName("containerExtension") val containerExtension: String?,
    @SerializedName("epgChannelId") val epgChannelId: String?,
    @SerializedName("tv_archive") val tv_archive: Int?,
)
