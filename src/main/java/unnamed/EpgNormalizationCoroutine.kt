package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class EpgNormalizationCoroutine {

    suspend fun normalizeWithLimit(viewModel: DataRepository, limit: Int?) {
        val database = viewModel.database
        AppLogger.logger.debug("Uruchamianie normalizacji EPG na istniejących danych w tle z limitem: $limit...")

        // Whole seconds, as the DAO query receives them; for example, 1_700_000_000_123 ms becomes
        // 1_700_000_000.
        val currentTime = System.currentTimeMillis() / 1000

        val channelIdsWithEpgToNormalize: List<String> = database.epgDao().getAllDistinctChannelIds(viewModel.username, currentTime)

        // With no channel IDs, normalization is skipped and neither event fires, so listeners see
        // nothing.
        if (channelIdsWithEpgToNormalize.isEmpty()) {
            AppLogger.logger.debug("Pominięto normalizację - brak istniejących danych EPG dla playlisty.")
        } else {
            AppLogger.logger.debug("Loaded ${channelIdsWithEpgToNormalize.size} channel IDs with EPG for normalization process.")
            viewModel.epgRepository.normalizeEpg(
                channelDao = database.channelDao(),
                channelIdsWithEpgToNormalize = channelIdsWithEpgToNormalize.toSet(),
                username = viewModel.username,
                limit = limit
            )
            // Both notifications run only after normalizeEpg returns: eventData is set first, then
            // the flow emits.
            viewModel.eventData.value = Event(Unit)
            viewModel.epgNormalizedEvent.emit(Unit)
        }
    }

    // After the delay, touches the player only if the calling scope is still active.
    suspend fun delayedPlayerRestart(scope: CoroutineScope, playerViewModel: PlayerViewModel, savedTime: Long) {
        delay(savedTime)
        if (scope.isActive) {
            playerViewModel.player?.player?.E()
            playerViewModel.player?.player?.P(playerViewModel.settings.playbackTarget)
        }
    }

    suspend fun fetchLimitedEpg(playerViewModel: PlayerViewModel, channelId: String, savedTime: Long) =
        playerViewModel.database.epgDao().getLimitedEpgForChannel(channelId, savedTime, playerViewModel.currentUrl)
}
