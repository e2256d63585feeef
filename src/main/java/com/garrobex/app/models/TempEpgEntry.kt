package com.garrobex.app.models

/**
 * A row of epg_entries_temp: the same columns as EpgEntry, kept apart while a new guide is loaded.
 */
data class TempEpgEntry(
    val id: String,
    val epgId: String?,
    val title: String,
    val lang: String?,
    val start: String,
    val end: String,
    val description: String,
    val channelId: String,
    val startTimestamp: Long,
    val stopTimestamp: Long,
    val nowPlaying: Int = 0,
    val hasArchive: Int = 0,
    var playlistIdentifier: String = ""
)
