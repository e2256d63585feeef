package com.garrobex.app.backup

import unnamed.x94

/** Backup payload for a single recently watched entry. */
data class RecentlyWatchedDto(
    @x94("streamId") val streamId: Int,
    @x94("name") val name: String,
    @x94("streamIcon") val streamIcon: String?,
    @x94("categoryId") val categoryId: String?,
    @x94("type") val type: String,
    @x94("timestamp") val timestamp: Long,
    @x94("vodDuration") val vodDuration: Long?,
    @x94("vodPlaybackPosition") val vodPlaybackPosition: Long?,
    @x94("seriesEpisodeId") val seriesEpisodeId: String?,
    @x94("seriesSeasonNumber") val seriesSeasonNumber: Int?,
    @x94("seriesEpisodeNumber") val seriesEpisodeNumber: Int?,
    @x94("containerExtension") val containerExtension: String?,
    @x94("epgChannelId") val epgChannelId: String?,
    @x94("tv_archive") val tv_archive: Int?,
)
