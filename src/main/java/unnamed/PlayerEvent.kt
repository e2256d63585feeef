package unnamed

/** What PlayerViewModel asks the player screen to do (seekChannel, collected by PlayerActivity). */
sealed interface PlayerEvent

/** A toast: the string [messageRes] with [formatArgs], or the plain [message]. */
class MessageEvent(val messageRes: Int?, val formatArgs: Array<out Any> = emptyArray(), val message: String? = null) : PlayerEvent

/** Closes the player; [flag] also finishes the screen. */
class FlagEvent(val flag: Boolean) : PlayerEvent

/** Stops the screen's local credits detection: a community skip time is known (ChannelSwitchCoroutine index 1). */
object StopDetectionEvent : PlayerEvent

/** Asks the screen to offer resuming at [positionMs] (the resume prompt; ChannelSwitchCoroutine index 13). */
class SkipTimeEvent(val positionMs: Long) : PlayerEvent

/** Asks the screen to hand the stream over to the VLC player (ChannelSwitchCoroutine index 20, after error_stream_switching_player). */
object ChannelSwitchEvent : PlayerEvent
