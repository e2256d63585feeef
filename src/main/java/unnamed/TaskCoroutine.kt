package unnamed

import android.net.Uri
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
 * Normalizes EPG IDs for channels that share the same canonical name.
 * Groups across the whole given list at once.
 */
internal suspend fun normalizeAndPersistEpgIds(
    items: List<Channel>,
    canonicalNameNormalizer: ChannelNameNormalizer,
    validEpgIds: Set<String>,
    channelDao: ChannelDao
) {
    // Any exception is logged and swallowed, so channels keep their old EPG IDs. Chunks already
    // written by then stay persisted.
    try {
        val itemsToUpdate = mutableListOf<Channel>()
        // Group by generated canonical name
        val groupsMap = items.groupBy { canonicalNameNormalizer.generateCanonicalName(it.name) }

        groupsMap.forEach { (_, group) ->
            if (group.size > 1) {
                // Find a "master" channel that has a valid and non-empty EPG ID
                val masterChannel = group.find {
                    // The ID is trimmed before the lookup, so " abc " counts as valid when "abc"
                    // is in the set.
                    !it.epg_channel_id.isNullOrBlank() && it.epg_channel_id!!.trim() in validEpgIds
                }

                // find returns the first qualifying channel in list order, so with several valid
                // IDs the earliest channel wins.
                if (masterChannel?.epg_channel_id != null) {
                    val masterEpgId = masterChannel.epg_channel_id!!.trim()

                    // Propagate master EPG ID to the other channels in the group missing it or having a different one
                    group.forEach { channel ->
                        if (channel.stream_id != masterChannel.stream_id && channel.epg_channel_id != masterEpgId) {
                            val updatedChannel = channel.copy(epg_channel_id = masterEpgId)
                            itemsToUpdate.add(updatedChannel)
                        }
                    }
                }
            }
        }

        if (itemsToUpdate.isNotEmpty()) {
            // Deduplicate by stream ID
            val distinctUpdates = itemsToUpdate.distinctBy { it.stream_id }
            AppLogger.info("Normalizacja EPG: propagacja ${distinctUpdates.size} epg id (grupowanie globalne).")
            // Persist in chunks of 400
            distinctUpdates.chunked(400).forEach { chunk ->
                channelDao.insertAll(chunk)
            }
        }
    } catch (e: Exception) {
        AppLogger.error("normalizeAndPersistEpgIds: Błąd normalizacji, pomijanie.", e)
    }
}

private suspend fun BackupManager.buildEnvelope(prefix: String): Result<BackupEnvelope> = runCatching {
    val db = database
    val favorites = db.favoriteDao().getAll(prefix)
    val recently = db.recentlyWatchedDao().getAllRecentlyWatched()
        .filter { it.id.startsWith("${prefix}_") }
    val favoriteDtos = favorites.map {
        FavoriteDto(
            it.streamId, it.name, it.streamIcon, it.categoryId, it.type, it.timestamp,
            it.containerExtension, it.epgChannelId, it.tv_archive
        )
    }
    val recentlyDtos = recently.map { toRecentlyWatchedDto(it) }
    val (appVersion, versionCode) = readAppVersion()
    BackupEnvelope(
        1,
        dateFormat.format(Date()),
        appVersion,
        versionCode,
        prefix,
        BackupCounts(favoriteDtos.size, recentlyDtos.size),
        favoriteDtos,
        recentlyDtos,
    )
}

private suspend fun BackupManager.writeEnvelopeToUri(uri: Uri, prefix: String): Result<BackupCounts> = runCatching {
    // getOrThrow rethrows inside runCatching, so a build failure comes back as this call's
    // failure.
    val envelope = buildEnvelope(prefix).getOrThrow()
    val stream = context.contentResolver.openOutputStream(uri, "w")
        ?: throw InvalidBackupException("openOutputStream returned null")
    // This function opened the stream, so it closes it here. The stream-based variant leaves
    // closing to its caller.
    stream.use { writeEnvelope(it, envelope) }
    envelope.counts
}

private suspend fun BackupManager.writeEnvelopeToStream(stream: OutputStream, prefix: String): Result<BackupCounts> =
    runCatching {
        val envelope = buildEnvelope(prefix).getOrThrow()
        writeEnvelope(stream, envelope)
        envelope.counts
    }

private suspend fun runMigrations(
    migrations: List<Migration<Any?>>,
    initialData: Any?,
    results: MutableList<suspend () -> Unit>,
): Any? {
    var data = initialData
    migrations.forEach { migration ->
        if (migration.shouldMigrate(data)) {
            // Cleanup is queued before migrate runs, so it is recorded even if that migration
            // throws.
            results += { migration.cleanUp() }
            // Each migration receives the previous one's output, so list order matters.
            data = migration.migrate(data)
        }
    }
    return data
}

private suspend fun SearchActivity.searchAndPlay(query: String) {
    val searchPattern = "%${query.lowercase()}%"
    // Uses the first non-empty entry of a comma-separated list: " , a, b" gives "a". Gives "" if
    // none.
    val dbServerUrl = serverUrl.split(',').map { it.trim() }.firstOrNull { it.isNotEmpty() } ?: ""
    // Keeps ASCII letters and digits only: "My List-1" becomes "MyList1".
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
    withContext(Dispatchers.Main) { showLoading() }
    try {
        val apiService = ApiClientFactory.create(dbServerUrl)
        val response = withContext(Dispatchers.IO) { apiService.getSeriesInfo(seriesItem) }
        if (response.isSuccessful) {
            // Lowest season number first (non-numeric seasons last), then lowest episode number
            val firstEpisode = response.body()?.episodes?.entries
                ?.minByOrNull { it.key.toIntOrNull() ?: Int.MAX_VALUE }
                ?.value?.minByOrNull { it.episode_num }
            if (firstEpisode != null) {
                withContext(Dispatchers.Main) { onEpisodeSelected(seriesItem, firstEpisode) }
            } else {
                withContext(Dispatchers.Main) { showNoEpisodes() }
            }
        } else {
            withContext(Dispatchers.Main) { showSeriesInfoError() }
        }
    } catch (e: Exception) {
        AppLogger.error("Error fetching series info for playback", e)
        withContext(Dispatchers.Main) { showSeriesPlaybackError() }
    }
}
