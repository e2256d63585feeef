package unnamed

import com.garrobex.app.db.AppDatabase

/**
 * Clears categories of all three types, then channels, VOD, series, episodes and favorites of one
 * playlist, then its recently watched items (all three types) and its EPG rows: what deleting the
 * playlist leaves behind.
 */
suspend fun clearPlaylistData(db: AppDatabase, playlistId: String) {
    db.categoryDao().clearByTypeAndPlaylist("live", playlistId)
    db.categoryDao().clearByTypeAndPlaylist("vod", playlistId)
    db.categoryDao().clearByTypeAndPlaylist("series", playlistId)
    AppLogger.log("Usunięto kategorie dla playlisty: $playlistId")

    db.channelDao().clearByPlaylist(playlistId)
    db.vodDao().clearByPlaylist(playlistId)
    db.seriesDao().clearByPlaylist(playlistId)
    db.episodeDao().clearByPlaylist(playlistId)
    db.favoriteDao().clearByPlaylist(playlistId)
    AppLogger.log("Usunięto kanały, VOD, seriale, odcinki i ulubione dla playlisty: $playlistId")

    // A limit of 0 keeps none of the playlist's items of that type.
    db.recentlyWatchedDao().trimOldEntries("live", 0, playlistId)
    db.recentlyWatchedDao().trimOldEntries("vod", 0, playlistId)
    db.recentlyWatchedDao().trimOldEntries("series", 0, playlistId)
    db.epgDao().clearByPlaylist(playlistId)
    AppLogger.log("Usunięto ostatnio oglądane i EPG dla playlisty: $playlistId")
}

/**
 * Same deletions without favorites and without logging, but EPG rows are also removed.
 */
suspend fun clearPlaylistDataWithEpg(db: AppDatabase, playlistId: String) {
    db.categoryDao().clearByTypeAndPlaylist("live", playlistId)
    db.categoryDao().clearByTypeAndPlaylist("vod", playlistId)
    db.categoryDao().clearByTypeAndPlaylist("series", playlistId)
    db.channelDao().clearByPlaylist(playlistId)
    db.vodDao().clearByPlaylist(playlistId)
    db.seriesDao().clearByPlaylist(playlistId)
    db.episodeDao().clearByPlaylist(playlistId)
    db.epgDao().clearByPlaylist(playlistId)
}
