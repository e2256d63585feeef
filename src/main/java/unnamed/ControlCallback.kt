package unnamed

/** An action of the player's control bar (PlaybackControlsController), run on a click. */
fun interface ControlCallback {
    fun invoke()
}
