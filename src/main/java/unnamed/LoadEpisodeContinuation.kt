/*
 * Advances a series player to its next episode. After the credits detector's tryLock succeeds, it
 * marks the player state as loading, fetches the series and looks for the next episode. A missing
 * series or the end of the series is reported on seekChannel as a message followed by a flag
 * event. When an episode is found, the media data is rebuilt for it, dependent settings are reset
 * and the player is switched. Only a successful switch skips the cleanup in the finally block.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.garrobex.app.R
import kotlinx.coroutines.launch

suspend fun PlayerViewModel.loadEpisode() {
    // When tryLock returns false, the function returns before the try, so neither the loading flag
    // nor the cleanup in finally runs.
    if (!creditsDetector.tryLock()) return
    // Set once the next episode has been handed to the player; otherwise cleanup runs on exit
    var handled = false
    try {
        val s = playerState.value
        playerState.value = s?.copy(isLoading = true)

        val series = fetchSeriesInfo(getMediaData().seriesIdForPlayback)

        if (series == null) {
            seekChannel.trySend(MessageEvent(R.string.error_loading_next_episode_info))
            seekChannel.trySend(FlagEvent(false))
        } else {
            val nextEp = findNextEpisode(series)
            if (nextEp == null) {
                // The current item is saved as recently watched both at the end of the series and
                // before moving on.
                saveRecentlyWatched(true)
                hasNextEpisode = false
                seekChannel.trySend(MessageEvent(R.string.info_end_of_series))
                seekChannel.trySend(FlagEvent(false))
            } else {
                saveRecentlyWatched(true)
                isStreamStarting = true
                hasNextEpisode = false
                nextEpisodeTriggerMs = -1L
                lastSkipMs = -1L

                val currentMedia = getMediaData()
                // A non-numeric episode id becomes -1; for example "42" gives 42, but "4a" gives
                // -1.
                val epId = nextEp.id.toIntOrNull() ?: -1
                val epTitle = nextEp.title ?: getApplication<Application>().getString(R.string.unknown_episode)

                _mediaData = currentMedia.copy(
                    url = nextEp.generateStreamUrl(
                        currentMedia.serverUrl,
                        currentMedia.username,
                        currentMedia.password
                    ),
                    title = epTitle,
                    id = epId,
                    season = nextEp.season,
                    episodeNum = nextEp.episode_num,
                    containerExtension = nextEp.container_extension
                )

                // These calls read getMediaData() after _mediaData has been replaced, so they act
                // on the new episode.
                checkNextEpisode()
                settings.resetForMedia(getMediaData())
                isFirstStart = true

                // A null player counts as a failed switch and leads to the invalid-URL message.
                val switchResult = player?.switchMediaItem(getMediaData()) ?: false
                if (switchResult) {
                    handled = true
                    eventData.postValue(EpgState(getMediaData(), emptyList(), null))
                    // Sending from a separate coroutine waits for room in the channel, while the
                    // trySend calls elsewhere give up if the channel cannot take the event at
                    // once.
                    viewModelScope.launch {
                        seekChannel.send(MessageEvent(R.string.info_playing_next_episode, arrayOf(nextEp.title.orEmpty())))
                    }
                } else {
                    seekChannel.trySend(MessageEvent(R.string.error_invalid_stream_url))
                    seekChannel.trySend(FlagEvent(true))
                }
            }
        }
        val state = playerState.value
        playerState.value = state?.copy(isLoading = false)
    } finally {
        // This runs after an exception as well as on every path without a successful switch: it
        // stops the credits detector and hides the next-episode prompt.
        if (!handled) {
            stopCreditsDetector()
            val s = playerState.value
            playerState.value = s?.copy(isLoading = false, showNextEpisode = false)
        }
    }
}

/** The media of another episode of the same series: its stream, title, id, numbers and container. */
private fun MediaData.copy(url: String, title: String, id: Int, season: Int, episodeNum: Int, containerExtension: String?) =
    MediaData(url, title, serverUrl, rawServerUrl, username, password, id, playlistNameForRecent, epgChannelId, categoryId, isVod, isArchive, isSeries, durationFromApi, tvArchive, seriesIdForPlayback, season, episodeNum, channelIconUrl, vodIconUrl, seriesCoverUrl, containerExtension)
