/*
 * Refreshes a playlist's EPG data. It gathers the playlist's channels that have an EPG id and
 * builds the identifier sets and lookup maps a loader uses to stage matching entries in a
 * temporary table. The EntryCounter shared with PrimaryEpgLoader then decides between clearing the
 * playlist's EPG and replacing it from the temp table. The temp table is cleared before loading
 * and again in finally, so no staged rows outlive a run.
 */
package unnamed

import com.garrobex.app.R
import com.garrobex.app.models.Channel
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.coroutineScope

/**
 * Importuje i przetwarza dane EPG z wielu źródeł.
 */
class EpgImportTask(
    private val progressCallback: ActivityRetryAction,
    private val updater: EpgUpdater2,
    private val playlistId: String,
    private val epgSources: List<String>,
    private val sourceId: String,
    private val sourceUrl: String
) {

    /**
     * Returns true on success or when there is nothing to import; any exception in the main block
     * is logged and yields false.
     */
    suspend fun run(): Boolean {
        val startTime = System.currentTimeMillis()
        val counter = EntryCounter()
        var success = false

        try {
            progressCallback.invoke(UiState(messageRes = R.string.loading_epg_clearing_cache))
            AppLogger.logger.debug("Czyszczenie tymczasowej tabeli EPG...")
            try {
                // A failure here is only logged; the finally block clears the table again.
                updater.epgDao.clearTemp()
            } catch (e: Exception) {
                AppLogger.logger.error("Błąd podczas czyszczenia tabeli tymczasowej na starcie.", e)
            }

            val allChannelsForPlaylist: List<Channel> = updater.db.channelDao().getAllForPlaylist(playlistId)
            val channelsWithEpgId = allChannelsForPlaylist.filter { !it.epg_channel_id.isNullOrBlank() }
            val channelsWithArchive = channelsWithEpgId.filter { it.tv_archive == 1 }

            // associate keeps the last channel for a duplicate key, so two channels both named
            // "News" map to the later one's EPG id.
            val streamIdToEpgIdMap = channelsWithEpgId.associate { it.stream_id.toString() to it.epg_channel_id!! }
            val channelNameToEpgIdMap = channelsWithEpgId.associate { it.name to it.epg_channel_id!! }

            // Each channel adds three identifiers: its EPG id, its stream id as text and its name.
            // Incoming entries can match on any of them.
            val allEpgIdentifiers = channelsWithEpgId.flatMap { listOf(it.epg_channel_id!!, it.stream_id.toString(), it.name) }.toHashSet()
            val archiveChannelIdentifiers = channelsWithArchive.flatMap { listOf(it.epg_channel_id!!, it.stream_id.toString(), it.name) }.toHashSet()

            AppLogger.logger.info("Znaleziono ${allEpgIdentifiers.size} unikalnych identyfikatorów do filtrowania EPG (w tym ${archiveChannelIdentifiers.size} z archiwum).")

            if (allEpgIdentifiers.isEmpty()) {
                AppLogger.logger.warn("Brak kanałów z ID EPG w bazie. Przetwarzanie EPG nie ma sensu. Zatrzymywanie.")
                updater.epgDao.clearByPlaylist(playlistId)
                updater.saveLastUpdateTime(playlistId)
                return true
            }

            val mmkv = MMKV.defaultMMKV()
            val selectedSourceIds = mmkv.decodeStringSet("selected_epg_sources", emptySet()) ?: emptySet()

            // coroutineScope returns only after any coroutines the loader launches in this scope
            // finish, so counter is complete when read below.
            coroutineScope {
                PrimaryEpgLoader(progressCallback, playlistId, epgSources, updater, sourceId, sourceUrl, allEpgIdentifiers, archiveChannelIdentifiers, streamIdToEpgIdMap, channelNameToEpgIdMap, counter, selectedSourceIds, this)
            }

            // Zero entries means every source was empty. Existing EPG for the playlist's channel
            // ids is removed rather than kept.
            if (counter.value == 0L) {
                AppLogger.logger.warn("Wszystkie źródła EPG były puste. Czyszczenie głównej tabeli dla tej playlisty i zakończenie.")
                val allChannels = allChannelsForPlaylist.mapNotNull { it.epg_channel_id }.filter { it.isNotBlank() }
                    .toSet().toList()
                updater.epgDao.clearEpgForChannels(allChannels, playlistId)
                updater.saveLastUpdateTime(playlistId)
                return true
            } else {
                progressCallback.invoke(UiState(messageRes = R.string.loading_epg_filtering_and_saving))
                val tempEpgChannelIdsBeforeFilter = allChannelsForPlaylist.mapNotNull { it.epg_channel_id }.filter { it.isNotBlank() }
                    .toSet().toList()
                // toSet removes duplicates, so two channels sharing an EPG id pass that id once.
                updater.epgDao.replaceEpgDataFromTemp(playlistId, tempEpgChannelIdsBeforeFilter)
            }

            AppLogger.logger.info("Przefiltrowane dane EPG zostały pomyślnie przeniesione do głównej tabeli.")

            updater.saveLastUpdateTime(playlistId)
            val duration = System.currentTimeMillis() - startTime
            AppLogger.logger.info("Pomyślnie przetworzono i zapisano ${counter.value} wpisów EPG w ${duration}ms.")
            // The early returns above also run the finally cleanup.
            success = true
        } catch (e: Exception) {
            AppLogger.logger.error("Nie udało się zapisać połączonych danych EPG do bazy danych.", e)
        } finally {
            try {
                updater.epgDao.clearTemp()
                AppLogger.logger.debug("Tymczasowa tabela EPG ostatecznie wyczyszczona.")
            } catch (e: Exception) {
                AppLogger.logger.error("Błąd podczas czyszczenia tymczasowej tabeli EPG w bloku finally.", e)
            }
        }

        return success
    }

}
