package unnamed

import androidx.media3.common.Player

/** The player's playback state (Player.STATE_*, 3 = ready) as ChannelSwitchCoroutine asks for it. */
fun Player.state(): Int = playbackState
