/*
 * Provides three suspend helpers. normalizeWithLimit asks the EPG DAO for distinct channel ids for
 * the playlist at the current time, hands them to the channel name normalizer with an optional
 * limit, and then notifies observers. delayedPlayerRestart waits, then re-prepares the player.
 * fetchLimitedEpg runs one DAO query for a single channel. The helpers share no state.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class EpgNormalizationCoroutine {

    suspend fun normalizeWithLimit(viewModel: DataRepository, limit: Int?) {
        val database = viewModel.database
        AppLogger.logger.debug("Uruchamianie normalizacji EPG na istniejących danych w tle z limitem: $limit...")

        // Epoch milliseconds are turned into whole seconds by integer division, so 5_500 ms
        // becomes 5.
        val currentTime = System.currentTimeMillis() / 1000

        val channelIdsWithEpgToNormalize: List<String> = database.epgDao().getAllDistinctChannelIds(viewModel.playlistId, currentTime)

        // If the list is empty, the normalizer is not called and neither notification is sent.
        if (channelIdsWithEpgToNormalize.isEmpty()) {
            AppLogger.logger.debug("Pominięto normalizację - brak istniejących danych EPG dla playlisty.")
        } else {
            AppLogger.logger.debug("Loaded ${channelIdsWithEpgToNormalize.size} channel IDs with EPG for normalization process.")
            viewModel.channelNameNormalizer.normalizeEpg(
                channelDao = database.channelDao(),
                epgConfig = channelIdsWithEpgToNormalize.toSet(),
                playlistName = viewModel.playlistId,
                limit = limit
            )
            // Both notifications run only after normalizeEpg returns: the refresh event is posted
            // first, then the flow emits.
            viewModel.vodSearchLive.postValue(Event(Unit))
            viewModel._events.emit(Unit)
        }
    }

    // After the delay, touches the player only if the calling scope is still active.
    suspend fun delayedPlayerRestart(scope: CoroutineScope, playerViewModel: PlayerViewModel, savedTime: Long) {
        // The saved time is the delay, in milliseconds.
        delay(savedTime)
        if (scope.isActive) {
            // The null-aware calls skip the step when either player reference is null.
            playerViewModel.player?.player?.prepare()
            playerViewModel.player?.player?.playWhenReady = playerViewModel.settings.playWhenReady
        }
    }

    /**
     * Passes the channel id, the saved time and the view model's current URL to the DAO query.
     */
    suspend fun fetchLimitedEpg(playerViewModel: PlayerViewModel, channelId: String, savedTime: Long) =
        playerViewModel.database.epgDao().getLimitedEpgForChannel(channelId, savedTime, playerViewModel.currentUrl)
}
