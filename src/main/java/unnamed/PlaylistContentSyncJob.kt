/*
 * Pulls the full list of channels, series or VODs for one playlist from the server API and writes
 * it to the Room database, with the constructor's kind choosing which. Each fetch drops rows whose
 * trimmed name matches the separator pattern. It stamps every remaining item with the playlist id
 * and its position in the filtered list, then stores the batch in one transaction. With
 * replaceExisting true, the playlist's old rows are cleared inside that same transaction;
 * otherwise rows are only inserted. HTTP errors and caught exceptions are logged and handed to
 * syncContext on the main dispatcher instead of propagating.
 */
package unnamed

import androidx.room.withTransaction
import com.garrobex.app.models.ChannelEpgInfo
import com.garrobex.app.models.SeriesLite
import com.garrobex.app.models.VodLite
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.regex.Pattern

// Fetches one kind of playlist content (0 = channels, 1 = series, other = VODs) and stores it in the database.
class PlaylistContentSyncJob(
    private val kind: Int,
    private val syncContext: DataRepository,
    private val replaceExisting: Boolean
) {
    // Entries whose names start with three or more of # * = - are separator rows and are skipped.
    private val namePattern = Pattern.compile("^[#*=\\-]{3,}.*")

    /**
     * Branches on kind: 0 selects channels, 1 selects series, and any other value, negatives
     * included, falls through to VODs. Each branch catches its own exceptions, so a failed fetch
     * does not surface here as an exception.
     */
    suspend fun run() {

        when (kind) {
            0 -> fetchAndSaveChannels()
            1 -> fetchAndSaveSeries()
            else -> fetchAndSaveVods()
        }
    }

    private suspend fun fetchAndSaveSeries() {
        val database = syncContext.database
        try {
            val oldSeriesMap: Map<Int, SeriesLite> = if (replaceExisting) {
                emptyMap<Int, SeriesLite>()
            } else {
                database.seriesDao().getLiteListForPlaylist(syncContext.playlistId).associateBy { it.seriesId }
            }
            AppLogger.info("fetchAndSaveSeries: Fetching ALL series from API...")
            val apiCallStartTime = System.currentTimeMillis()
            AppLogger.debug("fetchAndSaveSeries: ROZPOCZYNANIE wywołania sieciowego...")
            // execute() runs the request synchronously and blocks the calling thread until the
            // response arrives, so run must be called from a coroutine that is off the main
            // thread.
            val response =
                ApiClientFactory.create(syncContext.serverUrl).getSeries(syncContext.username, syncContext.password, null)
                    .execute()
            val apiCallDuration = System.currentTimeMillis() - apiCallStartTime
            AppLogger.debug("fetchAndSaveSeries: ZAKOŃCZONO wywołanie sieciowe w ${apiCallDuration}ms.")

            if (response.isSuccessful) {
                // body() can be null, which leaves apiList null and sends control to the warning
                // branch below. Names are trimmed before matching, so an entry named "  ### News"
                // is still dropped.
                val apiList = response.body()?.filterNot { namePattern.matcher(it.name.trim()).matches() }
                if (apiList != null) {
                    // insertionOrder counts positions after filtering. For API names A, ###, B the
                    // stored orders are 0 and 1, not 0 and 2.
                    val newList = apiList.mapIndexed { index, series ->
                        series.copy(
                            category_id = series.category_id,
                            playlistIdentifier = syncContext.playlistId,
                            added_at = series.added_at,
                            insertionOrder = index
                        )
                    }
                    // Room rolls the transaction back if insertAll throws, so a failed insert also
                    // undoes the clear and the playlist keeps its previous series.
                    database.withTransaction {
                        if (replaceExisting) database.seriesDao().clearByPlaylist(syncContext.playlistId)
                        database.seriesDao().insertAll(newList)
                    }
                    AppLogger.debug("fetchAndSaveSeries: Saved ${newList.size} series to DB.")
                } else {
                    AppLogger.warn("fetchAndSaveSeries: Received null series list from API.")
                    // With replaceExisting, a null body still wipes the playlist's series, so the
                    // playlist ends up empty rather than keeping the old rows.
                    if (replaceExisting) {
                        database.withTransaction { database.seriesDao().clearByPlaylist(syncContext.playlistId) }
                    }
                }
            } else {
                // string() consumes the error stream. The fallback text is logged only when
                // errorBody() is null.
                val errorBody = response.errorBody()?.string() ?: "Brak szczegółów błędu"
                AppLogger.error("fetchAndSaveSeries - API Error: ${response.code()} ${response.message()}. Body: $errorBody")
                // The report is switched to Dispatchers.Main; the database is left untouched on
                // this path.
                withContext(Dispatchers.Main) { syncContext.reportApiError(response) }
            }
        } catch (e: Exception) {
            // Database failures thrown from withTransaction land here too, after their transaction
            // has already rolled back.
            syncContext.logError(
                "fetchAndSaveSeries - KRYTYCZNY BŁĄD. Typ=${e.javaClass.simpleName}, Wiadomość='${e.message}'",
                e
            )
            // reportSyncFailure receives no details; the exception itself reaches only logError.
            withContext(Dispatchers.Main) { syncContext.reportSyncFailure() }
        }
    }

    private suspend fun fetchAndSaveChannels() {
        val database = syncContext.database
        try {
            val oldChannelsMap: Map<Int, ChannelEpgInfo> = if (replaceExisting) { emptyMap() } else {
                // associateBy keeps the last row for a repeated streamId, so at most one stored
                // EPG id per stream can be carried forward.
                database.channelDao().getStreamIdAndEpgIdsForPlaylist(syncContext.playlistId).associateBy { it.streamId }
            }
            AppLogger.info("fetchAndSaveChannels: Fetching ALL channels from API...")
            val response =
                ApiClientFactory.create(syncContext.serverUrl).getChannels(syncContext.username, syncContext.password, null)
                    .execute()


            if (response.isSuccessful) {
                val apiList = response.body()?.filterNot { namePattern.matcher(it.name.trim()).matches() }
                // Unlike series and VODs, an empty filtered channel list is treated the same as a
                // null one. Nothing is inserted, and the playlist's channels are cleared only when
                // replaceExisting is true.
                if (apiList.isNullOrEmpty()) {
                    AppLogger.warn("fetchAndSaveChannels: Received empty or null channel list from API.")
                    if (replaceExisting) {
                        database.withTransaction { database.channelDao().clearByPlaylist(syncContext.playlistId) }
                    }
                    return
                }
                AppLogger.info("fetchAndSaveChannels: Received ${apiList.size} channels. Processing and preserving EPG IDs...")
                // Keeps the EPG ID stored earlier when the API sends none for a channel.
                val newList = apiList.mapIndexed { index, channel ->
                    val oldInfo = oldChannelsMap[channel.stream_id]
                    // Example: stream 7 is stored with EPG id "x" and now arrives with a blank
                    // epg_channel_id, so finalEpgId becomes "x". A non-blank API value always
                    // wins. With replaceExisting the map is empty, so blank ids stay blank or
                    // null.
                    val finalEpgId = if (channel.epg_channel_id.isNullOrBlank()) oldInfo?.epgChannelId else channel.epg_channel_id
                    channel.copy(
                        epg_channel_id = finalEpgId,
                        category_id = channel.category_id,
                        insertionOrder = index,
                        playlistIdentifier = syncContext.playlistId,
                        added_at = channel.added_at
                    )
                }
                
                // Counts channels whose final EPG id is set while the matching API entry had none.
                // find returns the first entry with that stream_id and rescans apiList for every
                // channel.
                val restoredCount = newList.count { !it.epg_channel_id.isNullOrBlank() && apiList.find { c -> c.stream_id == it.stream_id }?.epg_channel_id.isNullOrBlank() }
                AppLogger.info("fetchAndSaveChannels: Przywrócono $restoredCount ID EPG do nowej listy kanałów.")
                
                database.withTransaction {
                    if (replaceExisting) database.channelDao().clearByPlaylist(syncContext.playlistId)
                    database.channelDao().insertAll(newList)
                }
                AppLogger.debug("fetchAndSaveChannels: SAVE COMPLETE for ${newList.size} channels.")
            } else {
                val errorBody = response.errorBody()?.string() ?: "Brak szczegółów błędu"
                AppLogger.error("fetchAndSaveChannels - API Error: ${response.code()} ${response.message()}. Body: $errorBody")
                withContext(Dispatchers.Main) { syncContext.reportApiError(response) }
            }
        } catch (e: Exception) {
            syncContext.logError(
                "fetchAndSaveChannels - KRYTYCZNY BŁĄD. Typ=${e.javaClass.simpleName}, Wiadomość='${e.message}'",
                e
            )
            withContext(Dispatchers.Main) { syncContext.reportSyncFailure() }
        }
    }

    private suspend fun fetchAndSaveVods() {
        val database = syncContext.database
        try {
            val oldVodsMap: Map<Int, VodLite> = if (replaceExisting) { emptyMap() } else {
                database.vodDao().getLiteListForPlaylist(syncContext.playlistId).associateBy { it.streamId }
            }
            AppLogger.info("fetchAndSaveVods: Fetching ALL VODs from API...")
            val response =
                ApiClientFactory.create(syncContext.serverUrl).getVodStreams(syncContext.username, syncContext.password, null)
                    .execute()


            if (response.isSuccessful) {
                // VOD names are nullable. A null name makes let return null, the elvis turns that
                // into false, and the entry is kept rather than dropped.
                val apiList = response.body()?.filterNot { it.name?.trim()?.let { it1 -> namePattern.matcher(it1).matches() } ?: false }
                if (apiList != null) {
                    // Unlike channels, VOD items get no category or EPG fields here, only playlist
                    // id and filtered position, so an empty list still runs the transaction and
                    // clears on replace.
                    val newList = apiList.mapIndexed { index, v ->
                        v.copy(
                            playlistIdentifier = syncContext.playlistId,
                            added_at = v.added_at,
                            insertionOrder = index
                        )
                    }
                    database.withTransaction {
                        if (replaceExisting) database.vodDao().clearByPlaylist(syncContext.playlistId)
                        database.vodDao().insertAll(newList)
                    }
                    AppLogger.debug("fetchAndSaveVods: Saved ${newList.size} VODs to DB.")
                } else {
                    AppLogger.warn("fetchAndSaveVods: Received null VOD list from API.")
                    if (replaceExisting) {
                        database.withTransaction { database.vodDao().clearByPlaylist(syncContext.playlistId) }
                    }
                    return
                }
            } else {
                val errorBody = response.errorBody()?.string() ?: "Brak szczegółów błędu"
                AppLogger.error("fetchAndSaveVods - API Error: ${response.code()} ${response.message()}. Body: $errorBody")
                withContext(Dispatchers.Main) { syncContext.reportApiError(response) }
            }
        } catch (e: Exception) {
            syncContext.logError(
                "fetchAndSaveVods - KRYTYCZNY BŁĄD. Typ=${e.javaClass.simpleName}, Wiadomość='${e.message}'",
                e
            )
            withContext(Dispatchers.Main) { syncContext.reportSyncFailure() }
        }
    }
}
