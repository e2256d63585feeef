package unnamed

/**
 * What the player screen shows over the video (PlayerViewModel.playerState, drawn by
 * PlayerUiCallback kind 0): the loading overlay, the resize mode (0 fit, 1 zoom, 2 fill), the seek
 * controls (VOD, series, catch-up), the channel info panel and the next-episode button.
 */
data class ChannelUiState(
    val isLoading: Boolean = false,
    val refreshPlayerView: Boolean = false,
    val resizeMode: Int = 0,
    val canSeek: Boolean = false,
    val showChannelInfo: Boolean = false,
    val channelName: String? = null,
    val channelIcon: String? = null,
    val showNextEpisode: Boolean = false,
    /** Whether the playback controls are up, and whether a channel switch is under way (ChannelSwitchCoroutine index 27 clears both). */
    val showControls: Boolean = false,
    val isSwitchingChannel: Boolean = false,
)
