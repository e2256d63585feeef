package unnamed

/**
 * Clears categories of all three types, then channels, VOD, series, episodes and favorites of one
 * playlist. EPG rows are kept.
 */
suspend fun clearPlaylistData(repo: DataRepository, playlistId: String) {
    val db = repo.database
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
}

/**
 * Same deletions without favorites and without logging, but EPG rows are also removed.
 */
suspend fun clearPlaylistDataWithEpg(repo: DataRepository, playlistId: String) {
    val db = repo.database
    db.categoryDao().clearByTypeAndPlaylist("live", playlistId)
    db.categoryDao().clearByTypeAndPlaylist("vod", playlistId)
    db.categoryDao().clearByTypeAndPlaylist("series", playlistId)
    db.channelDao().clearByPlaylist(playlistId)
    db.vodDao().clearByPlaylist(playlistId)
    db.seriesDao().clearByPlaylist(playlistId)
    db.episodeDao().clearByPlaylist(playlistId)
    db.epgDao().clearByPlaylist(playlistId)
}
