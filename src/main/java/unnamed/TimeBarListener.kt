package unnamed

import androidx.media3.ui.TimeBar

/** Keeps the control bar on screen while the user drags the progress bar. */
class TimeBarListener(private val controller: PlaybackControlsController) : TimeBar.OnScrubListener {
    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        controller.playerView.showController()
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        controller.playerView.showController()
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        controller.playerView.showController()
    }
}
