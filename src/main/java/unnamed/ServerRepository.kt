package unnamed

import com.garrobex.app.db.AppDatabase
import com.garrobex.app.models.EpgEntry

/**
 * The player's data source for what it plays: the EPG of a live channel from the database, and the
 * skip reports of series episodes.
 */
class ServerRepository(private val database: AppDatabase) {

    /**
     * The channel's EPG around now (from 6 h back, as EpgDao.getLimitedEpgForChannel reads it) for
     * the playlist the media came from. No EPG channel id gives an empty list.
     */
    suspend fun getEpg(media: MediaData): List<EpgEntry> {
        val channelId = media.epgChannelId
        if (channelId.isNullOrBlank()) return emptyList()
        val playlistId = (media.playlistNameForRecent ?: "default").replace(Regex("[^a-zA-Z0-9]"), "")
        return database.epgDao().getLimitedEpgForChannel(channelId, System.currentTimeMillis() / 1000, playlistId)
    }

    /**
     * The community skip-time service (Firebase, SkipTimeFetcher) is not available to this build;
     * the report is logged only.
     */
    fun reportSkip(media: MediaData, positionMs: Long) {
        AppLogger.info("reportSkip: %s S%dE%d at %d ms", media.contentTitle, media.seasonNumber, media.episodeNumber, positionMs)
    }
}
