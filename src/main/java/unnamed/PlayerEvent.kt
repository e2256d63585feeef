package unnamed

/** What PlayerViewModel asks the player screen to do (seekChannel, collected by PlayerActivity). */
sealed interface PlayerEvent

/** A toast: the string [messageRes] with [formatArgs], or the plain [message]. */
class MessageEvent(val messageRes: Int?, val formatArgs: Array<out Any> = emptyArray(), val message: String? = null) : PlayerEvent

/** Closes the player; [flag] also finishes the screen. */
class FlagEvent(val flag: Boolean) : PlayerEvent
