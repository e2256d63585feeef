/*
 * Writes fetched playlist content into the local database for the repository's current playlist,
 * optionally first deleting that playlist's existing rows. The single suspend invoke casts the
 * untyped data according to kind and sends it to the matching DAO, so callers must pass data whose
 * runtime type fits kind. Deletes are scoped by repository.playlistId.
 */
package unnamed

class PlaylistSaveBlock(
    private val clearExisting: Boolean,
    private val repository: DataRepository,
    private val data: Any?,
    private val kind: Int
) {
    // kind selects what is saved: 0 channels, 1 series, 2 VODs, otherwise a whole parsed M3U playlist
    suspend operator fun invoke() {
        val db = repository.database

        when (kind) {
            0 -> {
                if (clearExisting) {
                    AppLogger.log("fetchAndSaveChannels: Clearing existing channels in DB.")
                    // Clearing runs before the insert and only touches this playlist's rows, so
                    // rows from other playlists remain.
                    db.channelDao().clearByPlaylist(repository.playlistId)
                }
                // A value that is not an ArrayList throws ClassCastException here, after any clear
                // above has already run.
                db.channelDao().insertAll(data as ArrayList<com.garrobex.app.models.Channel>)
            }

            1 -> {
                if (clearExisting) {
                    AppLogger.log("fetchAndSaveSeries: Clearing existing series in DB.")
                    db.seriesDao().clearByPlaylist(repository.playlistId)
                }
                db.seriesDao().insertAll(data as ArrayList<com.garrobex.app.models.Series>)
            }

            2 -> {
                if (clearExisting) {
                    AppLogger.log("fetchAndSaveVods: Clearing existing VODs in DB.")
                    db.vodDao().clearByPlaylist(repository.playlistId)
                }
                db.vodDao().insertAll(data as ArrayList<com.garrobex.app.models.VodStream>)
            }

            else -> {
                val playlist = data as ParsedPlaylist
                val vodList = playlist.vodItems
                val liveList = playlist.channels

                if (clearExisting) {
                    AppLogger.log("Czyszczenie starych danych M3U przed aktualizacj\u0105...")
                    // Each content type's categories are cleared together with its items, so
                    // categories from the previous import do not remain.
                    db.categoryDao().clearByTypeAndPlaylist("live", repository.playlistId)
                    db.channelDao().clearByPlaylist(repository.playlistId)

                    db.categoryDao().clearByTypeAndPlaylist("vod", repository.playlistId)
                    db.vodDao().clearByPlaylist(repository.playlistId)

                    db.categoryDao().clearByTypeAndPlaylist("series", repository.playlistId)
                    db.seriesDao().clearByPlaylist(repository.playlistId)
                }

                // Categories are inserted even when the lists below are empty.
                db.categoryDao().insertAll(playlist.categories)

                // An empty list skips the DAO call entirely.
                if (liveList.isNotEmpty()) {
                    db.channelDao().insertAll(liveList)
                }

                if (vodList.isNotEmpty()) {
                    db.vodDao().insertAll(vodList)
                }
            }
        }
    }
}
