/*
 * Runs one player action chosen by an integer index; most indices just send a single event to the
 * controller's seekChannel. Index 0 works out whether a next episode exists, and index 1 looks up
 * a community skip time and stores it on the controller. Index 27 is a delayed watchdog for a
 * channel switch. All state is read from and written to the shared controller, and the class keeps
 * only the index and the controller.
 */
package unnamed

import com.garrobex.app.R
import com.garrobex.app.models.SeriesInfo
import kotlinx.coroutines.delay

/**
 * The index is fixed at construction, so each instance always takes the same branch, and calling
 * run again repeats that action.
 */
internal class ChannelSwitchCoroutine(
    private val stateIndex: Int,
    private val controller: PlayerViewModel,
) {
    /**
     * Any index outside 0 to 28, including negative ones, falls through to the else branch, which
     * sends the stalled-reconnecting message.
     */
    suspend fun run() {
        when (stateIndex) {
            0 -> {
                val seriesInfo: SeriesInfo? = controller.fetchSeriesInfo(controller.mediaData.seriesId)
                // A null seriesInfo yields false without calling findNextEpisode; otherwise the
                // flag is true only when findNextEpisode returns a non-null result.
                controller.hasNextEpisode =
                    if (seriesInfo == null) false else controller.findNextEpisode(seriesInfo) != null
            }

            1 -> {
                val fetcher = controller.repository.get()
                val skipTimeMs = fetcher.fetchSkipTime(
                    controller.mediaData.title,
                    controller.mediaData.seasonNumber,
                    controller.mediaData.episodeNumber
                )
                // When no skip time comes back, communitySkipTimeMs keeps its previous value and
                // no stop event is sent, so local detection carries on.
                if (skipTimeMs != null) {
                    controller.communitySkipTimeMs = skipTimeMs
                    val title = controller.mediaData.title
                    AppLogger.info(
                        "Pobrano społecznościowy czas skipowania: ${skipTimeMs}ms dla $title" +
                            ". Wysyłanie sygnału zatrzymania detekcji lokalnej."
                    )
                    // A community skip time makes local detection unnecessary
                    controller.seekChannel.send(StopDetectionEvent)
                }
            }

            2 -> controller.seekChannel.send(FlagEvent(true))
            3 -> controller.seekChannel.send(FlagEvent(true))
            4 -> controller.seekChannel.send(MessageEvent(R.string.error_unsupported_video_format))
            5 -> controller.seekChannel.send(FlagEvent(true))
            // The literal 5 in formatArgs fills the message's placeholder.
            6 -> controller.seekChannel.send(
                MessageEvent(
                    R.string.error_max_retries_failed,
                    formatArgs = arrayOf(5)
                )
            )

            7 -> controller.seekChannel.send(FlagEvent(true))
            8 -> controller.seekChannel.send(MessageEvent(R.string.info_switching_to_software_decoder))
            9 -> controller.seekChannel.send(MessageEvent(R.string.error_software_decoding_failed))
            10 -> controller.seekChannel.send(FlagEvent(true))
            11 -> controller.seekChannel.send(FlagEvent(true))
            12 -> controller.seekChannel.send(MessageEvent(R.string.info_stream_stalled_reconnecting))
            // skipDurationMs is read each time this branch runs, so a changed setting applies to
            // the next event.
            13 -> controller.seekChannel.send(SkipTimeEvent(controller.settings.skipDurationMs))
            14 -> controller.seekChannel.send(MessageEvent(R.string.info_end_of_series))
            15 -> controller.seekChannel.send(FlagEvent(false))
            16 -> controller.seekChannel.send(FlagEvent(false))
            17 -> controller.seekChannel.send(MessageEvent(R.string.error_no_internet_connection))
            18 -> controller.seekChannel.send(FlagEvent(true))
            19 -> controller.seekChannel.send(MessageEvent(R.string.error_stream_switching_player))
            20 -> controller.seekChannel.send(ChannelSwitchEvent)
            21 -> controller.seekChannel.send(FlagEvent(false))
            22 -> controller.seekChannel.send(MessageEvent(R.string.error_loading_next_episode_info))
            23 -> controller.seekChannel.send(FlagEvent(false))
            24 -> controller.seekChannel.send(MessageEvent(R.string.info_end_of_series))
            25 -> controller.seekChannel.send(FlagEvent(false))
            26 -> controller.seekChannel.send(
                MessageEvent(
                    R.string.error_invalid_stream_url
                )
            )
            27 -> {
                // Watchdog: if the channel switch is still pending and the player is not
                // READY after 20 s, notify the user and release the switch state.
                delay(20000L)
                // If the switch has already finished within the 20 s, run returns without side
                // effects.
                if (!controller.isStreamStarting) return
                // 3 = ready playback state
                val playerReady = controller.player?.engine?.state() == 3
                // A null player or engine makes the comparison false, so a missing player counts
                // as not ready and the watchdog goes on to fire.
                if (playerReady) return
                AppLogger.warn(
                    "Channel switch stuck (no READY in %dms) — releasing switch lock.",
                    20000L
                )
                controller.seekChannel.send(MessageEvent(R.string.info_stream_stalled_reconnecting))
                controller.stopCreditsDetector()
                // If playerState.value is null, the safe call skips copy and the value stays null,
                // so the switch flag is not cleared.
                controller.playerState.value = controller.playerState.value?.copy(
                    showControls       = false,
                    isSwitchingChannel = false,
                )
            }
            // The invalid-URL message is sent before the true flag, so both events reach the
            // channel in that order.
            28 -> {
                controller.seekChannel.send(MessageEvent(R.string.error_invalid_stream_url))
                controller.seekChannel.send(FlagEvent(true))
            }
            else -> controller.seekChannel.send(MessageEvent(R.string.info_stream_stalled_reconnecting))
        }
    }
}
