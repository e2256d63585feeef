package unnamed

import com.garrobex.app.db.AppDatabase
import com.garrobex.app.models.EpgEntry

/**
 * The player's data source for what it plays: the EPG of a live channel from the database, and the
 * community skip times of series episodes.
 */
class ServerRepository(private val database: AppDatabase, private val skipTimeFetcher: SkipTimeFetcher) {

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
     * The community skip-time service itself: ChannelSwitchCoroutine asks it by title, season and
     * episode, and SkipSyncCoroutine reports a skip to it.
     */
    fun get(): SkipTimeFetcher = skipTimeFetcher
}
