/*
 * Resolves a search or voice query to something playable by checking live channels, then VOD, then
 * series, stopping at the first match. Database lookups run on the IO dispatcher and every UI
 * callback on Main. A matched series needs a network call for its episodes before playback. A
 * separate helper applies DataStore migrations in sequence.
 */
package unnamed

import android.net.Uri
import androidx.datastore.core.DataMigration
import com.garrobex.app.R
import com.garrobex.app.activities.SearchActivity
import com.garrobex.app.backup.BackupCounts
import com.garrobex.app.backup.BackupEnvelope
import com.garrobex.app.backup.FavoriteDto
import com.garrobex.app.backup.InvalidBackupException
import com.garrobex.app.dao.ChannelDao
import com.garrobex.app.models.Channel
import com.garrobex.app.models.SearchItem
import java.io.OutputStream
import java.util.Date
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Each migration receives the output of the previous one, and cleanUp is only queued for
 * migrations that actually ran, leaving it to whoever later invokes the results list.
 */
private suspend fun runMigrations(
    migrations: List<DataMigration<Any?>>,
    initialData: Any?,
    results: MutableList<suspend () -> Unit>,
): Any? {
    var data = initialData
    migrations.forEach { migration ->
        if (migration.shouldMigrate(data)) {
            results += { migration.cleanUp() }
            data = migration.migrate(data)
        }
    }
    return data
}

private suspend fun SearchActivity.searchAndPlay(query: String) {
    // Wraps the lowercased query in SQL LIKE wildcards for a substring match, e.g. "News" becomes
    // "%news%".
    val searchPattern = "%${query.lowercase()}%"
    // serverUrl may hold a comma-separated list; the first non-blank trimmed entry wins, e.g. " ,
    // a.com, b.com" gives "a.com", or an empty string if none.
    val dbServerUrl = serverUrl.split(',').map { it.trim() }.firstOrNull { it.isNotEmpty() } ?: ""
    // Removes every non-alphanumeric character, e.g. "My List-1" becomes "MyList1", to match how
    // the DAO queries filter by playlist.
    val safePlaylistName = Pattern.compile("[^a-zA-Z0-9]").matcher(playlistName).replaceAll("")
    
    // 1. Live
    val liveItem = withContext(Dispatchers.IO) {
        db.channelDao().findLiveByName(searchPattern, safePlaylistName)
    }
    if (liveItem != null) {
        val streamUrl = liveItem.generateStreamUrl(dbServerUrl, username, password)
        val item = SearchItem(liveItem.name, "live", streamUrl, liveItem.stream_id, liveItem.category_id, liveItem.stream_icon, liveItem.epg_channel_id, "ts")
        withContext(Dispatchers.Main) { onItemSelected(item) }
        return
    }
    
    // 2. VOD
    val vodItem = withContext(Dispatchers.IO) {
        db.vodStreamDao().findVodByName(searchPattern, safePlaylistName)
    }
    if (vodItem != null) {
        // A VOD row may have a null name, so a localized placeholder is shown instead.
        val itemName = vodItem.name ?: getString(R.string.unnamed_vod)
        val streamUrl = vodItem.generateStreamUrl(dbServerUrl, username, password)
        val item = SearchItem(itemName, "vod", streamUrl, vodItem.stream_id, vodItem.category_id, vodItem.stream_icon, null, vodItem.container_extension)
        withContext(Dispatchers.Main) { onItemSelected(item) }
        return
    }
    
    // 3. Series
    val seriesItem = withContext(Dispatchers.IO) {
        db.seriesDao().findSeriesByName(searchPattern, safePlaylistName)
    }
    if (seriesItem == null) {
        // Not found
        withContext(Dispatchers.Main) { showNotFound(query) }
        return
    }
    // The loading state covers the network request that follows.
    withContext(Dispatchers.Main) { showLoading() }
    try {
        val apiService = ApiClientFactory.create(dbServerUrl)
        val response = withContext(Dispatchers.IO) { apiService.getSeriesInfo(seriesItem) }
        if (response.isSuccessful) {
            // Lowest season number first (non-numeric seasons last), then lowest episode number
            val firstEpisode = response.body()?.episodes?.entries
                ?.minByOrNull { it.key.toIntOrNull() ?: Int.MAX_VALUE }
                ?.value?.minByOrNull { it.episode_num }
            // Null when the body, the episode map or the chosen season's list is empty.
            if (firstEpisode != null) {
                withContext(Dispatchers.Main) { onEpisodeSelected(seriesItem, firstEpisode) }
            } else {
                withContext(Dispatchers.Main) { showNoEpisodes() }
            }
        } else {
            withContext(Dispatchers.Main) { showSeriesInfoError() }
        }
    } catch (e: Exception) {
        // Exceptions from building the client or the request end here, separately from a
        // non-success HTTP status.
        AppLogger.error("Error fetching series info for playback", e)
        withContext(Dispatchers.Main) { showSeriesPlaybackError() }
    }
}

/** The voice command "play <name>" (TaskCoroutine's kind 3, as SpeechResultCallback launches it). */
internal suspend fun playByVoice(activity: SearchActivity, query: String) = activity.searchAndPlay(query)
