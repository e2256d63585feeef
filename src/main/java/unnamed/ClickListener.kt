package unnamed

import android.view.View

/**
 * Click on a button of PlaybackControlsController, by kind: 0 the previous button runs
 * onPreviousChannel, 1 the image button onNextChannel, 2 the material button onEpgSelected.
 */
class ClickListener(private val controller: PlaybackControlsController, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> controller.onPreviousChannel.invoke()
            1 -> controller.onNextChannel.invoke()
            else -> controller.onEpgSelected.invoke()
        }
    }
}
