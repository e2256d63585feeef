/*
 * Decides whether a playlist's EPG must be refreshed and, when it must, fills it either by copying
 * a fresh EPG from another playlist with the same source or by downloading it. run weighs three
 * reasons: a forced call, a stored last-update time older than 48 hours, and programme data that
 * ends within 12 hours or is absent. When none applies it only emits the update signal. Otherwise
 * it tries fetchReusableEpg unless forced, then checks free space, downloads, records the fetch,
 * normalizes channel names and emits refresh signals.
 */
package unnamed

import android.os.StatFs
import com.garrobex.app.R
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EpgUpdater(
    private val playlistState: DataRepository,
    private val forceUpdate: Boolean
) {
    suspend fun run() {
        val state = playlistState
        val pl = state.vodSearchLive
        val epgRepository = state.epgSourceTracker
        val database = state._events
        val apiService = state.epgUpdater
        val database2 = state.database
        val mutableSharedFlow = state.loadingStatus
        val id = state.playlistId
        val appLog = AppLogger.logger
        appLog.debug("Running full EPG update logic with forceUpdate=$forceUpdate for playlist: $id")

        // A backup is considered valid for 48 hours after the last update.
        val mmkv: MMKV = MMKV.defaultMMKV()
        // The key is per playlist; the default 0L means no update time was ever stored, which
        // counts as expired.
        val decodeLong = mmkv.decodeLong("last_epg_update_time_$id", 0L)
        val backupValid: Boolean
        if (decodeLong == 0L) {
            appLog.debug("Nie znaleziono czasu ostatniej aktualizacji EPG dla playlisty: $id.")
            backupValid = false
        } else if (System.currentTimeMillis() - decodeLong < 172800000L) {
            backupValid = true
        } else {
            appLog.warn("Kopia zapasowa EPG dla playlisty '$id' jest nieaktualna (starsza niż 48 godzin).")
            backupValid = false
        }
        val expiredByAge = !backupValid

        val epgIdsForPlaylist = database2.channelDao().getEpgIdsForPlaylist(state.playlistId)
        val latestEndTimestamp: Long
        if (epgIdsForPlaylist.isEmpty()) {
            val allDistinctChannelIds = database2.epgDao()
                .getAllDistinctChannelIds(state.playlistId, System.currentTimeMillis() / 1000L)
            if (allDistinctChannelIds.isNotEmpty()) {
                appLog.debug("Brak kanałów z EPG ID ale EPG istnieje — playlista się jeszcze ładuje, pomijanie aktualizacji EPG.")
                // Long.MAX_VALUE only makes the incompleteness check below come out false. Age or
                // a forced call can still start an update.
                latestEndTimestamp = Long.MAX_VALUE
            } else {
                latestEndTimestamp = 0L
            }
        } else {
            // Query in chunks of 900 ids to stay below the SQLite variable limit.
            val timestamps = ArrayList<Long>()
            for (chunk in epgIdsForPlaylist.chunked(900)) {
                val timestamp = state.database.epgDao()
                    .getLatestEpgTimestampForChannels(chunk, state.playlistId)
                if (timestamp != null) {
                    timestamps.add(timestamp)
                }
            }
            // Takes the latest end time across all chunks. Chunks that return null are skipped,
            // and if every chunk returns null the result is 0, which means no data.
            latestEndTimestamp = timestamps.maxOrNull() ?: 0L
        }

        // Data is incomplete when it ends within the next 12 hours or is missing entirely.
        val incomplete: Boolean
        if (latestEndTimestamp > 0L && latestEndTimestamp != Long.MAX_VALUE) {
            // Converts seconds to milliseconds; 43200000 ms is 12 hours. Data ending 6 hours from
            // now is therefore incomplete, while data ending 20 hours from now is not.
            incomplete = latestEndTimestamp * 1000L < System.currentTimeMillis() + 43200000L
            if (incomplete) {
                appLog.info("EPG data is incomplete (ends soon). Forcing update.")
            }
        } else {
            // Reached only for 0 (no data, so incomplete) or Long.MAX_VALUE (treated as complete).
            incomplete = latestEndTimestamp == 0L
        }
        if (incomplete) {
            appLog.info("EPG data is incomplete (ends soon). Forcing update.")
        }

        val needsUpdate = forceUpdate || expiredByAge || incomplete
        if (!needsUpdate) {
            appLog.info("EPG backup is valid. Data will be loaded from DB on demand. Emitting update signal.")
            database.emit(Unit)
            return
        }

        // A forced update always goes to the network and never reuses another playlist's EPG.
        if (!forceUpdate && fetchReusableEpg(state)) {
            return
        }

        // Require at least 50 MB of free space before downloading.
        val filesDir = state.appContext.filesDir
        val statFs = StatFs(filesDir.path)
        val availableBlocksLong = statFs.availableBlocksLong
        // Free bytes are block size × available blocks; 52428800 is 50 × 1024 × 1024. The loading
        // status is cleared before returning.
        if (statFs.blockSizeLong * availableBlocksLong < 52428800L) {
            withContext(Dispatchers.Main) { state.showLowStorageWarning() }
            mutableSharedFlow.postValue(null)
            return
        }

        appLog.info("EPG requires update (Reason: Forced=$forceUpdate, ExpiredByAge=$expiredByAge, Incomplete=$incomplete). Fetching from network...")
        mutableSharedFlow.postValue(UiState(R.string.loading_epg))
        val progressCallback = ActivityRetryAction(state, 23)
        val epgUrls = state.rotationItems
        val username = state.username
        val password = state.password
        val playlistId = state.playlistId
        // The download runs on the IO dispatcher. A false result stops the run before any fetch is
        // recorded.
        val saved = withContext(Dispatchers.IO) {
            apiService.downloadAndSaveEpg(progressCallback, playlistId, epgUrls, username, password)
        }
        if (!saved) {
            appLog.error("Error parsing/saving EPG from network.")
            mutableSharedFlow.postValue(null)
            return
        }
        appLog.debug("New EPG data saved successfully. Loading it from DB for normalization.")
        // This is the same key that fetchReusableEpg looks up, so other playlists with identical
        // credentials and URLs can later copy this EPG instead of downloading it.
        val sourceKey = EpgSourceTracker.buildSourceKey(state.username, state.password, state.rotationItems)
        epgRepository.recordEpgFetch(sourceKey, state.playlistId)

        val channelIds = withContext(Dispatchers.IO) { state.loadChannelIdsWithEpg() }
        // With no channels to normalize, the run stops here without emitting either refresh
        // signal.
        if (channelIds.isEmpty()) {
            appLog.debug("No channels with EPG data found for normalization.")
            mutableSharedFlow.postValue(null)
            return
        }
        appLog.debug("Loaded ${channelIds.size} channel IDs with EPG for normalization process.")
        state.channelNameNormalizer.normalizeEpg(database2.channelDao(), channelIds.toSet(), state.playlistId, null)
        pl.postValue(Event(Unit))
        database.emit(Unit)
        appLog.debug("Normalization complete, forcing UI refresh and emitting DB update signal.")
        mutableSharedFlow.postValue(null)
    }

    /**
     * Tries to copy a still fresh EPG from another playlist with the same source.
     * Returns true when the copy and normalization were done, false when a network fetch is needed.
     */
    private suspend fun fetchReusableEpg(dataRepository: DataRepository): Boolean {
        // Uses the same 48-hour freshness window as run.
        val appLog = AppLogger.logger
        val sourceKey = EpgSourceTracker.buildSourceKey(
            dataRepository.username,
            dataRepository.password,
            dataRepository.rotationItems
        )
        val source = dataRepository.epgSourceTracker
            .findFreshEpgSource(sourceKey, dataRepository.playlistId, 172800000L)
            ?: return false
        appLog.info("EPG reuse: Attempting to copy from '$source' for playlist '${dataRepository.playlistId}'")
        dataRepository.loadingStatus.postValue(UiState(R.string.loading_epg))
        val targetId = dataRepository.playlistId
        val apiService = dataRepository.epgUpdater
        val copied = withContext(Dispatchers.IO) { apiService.copyEpg(source, targetId) }
        // On failure the loading status stays set; run then posts it again and clears it on a
        // later exit.
        if (!copied) {
            appLog.warn("EPG reuse failed. Falling back to network fetch.")
            return false
        }
        appLog.info("EPG reuse successful. Running normalization.")
        val channelIds = withContext(Dispatchers.IO) { dataRepository.loadChannelIdsWithEpg() }
        // Unlike run, an empty channel list only skips normalization, and the reuse still counts
        // as successful.
        if (channelIds.isNotEmpty()) {
            dataRepository.channelNameNormalizer.normalizeEpg(
                dataRepository.database.channelDao(),
                channelIds.toSet(),
                dataRepository.playlistId,
                null
            )
        }
        // Sends the same signals as the end of run's download path, so observers cannot tell a
        // copy from a download.
        dataRepository.vodSearchLive.postValue(Event(Unit))
        dataRepository._events.emit(Unit)
        dataRepository.loadingStatus.postValue(null)
        appLog.info("EPG reuse complete for playlist '${dataRepository.playlistId}'")
        return true
    }
}
