package unnamed

import android.view.View
import androidx.media3.ui.PlayerView

/**
 * Kind 16: follows the visibility of the PlayerView's control bar for PlaybackControlsController.
 * While the bar shows, the channel info panel is hidden.
 */
class ListenerAdapter(private val controller: PlaybackControlsController, private val kind: Int) : PlayerView.ControllerVisibilityListener {
    override fun onVisibilityChanged(visibility: Int) {
        controller.isVisible = visibility == View.VISIBLE
        if (controller.isVisible) {
            controller.binding.infoContainer.visibility = View.GONE
        }
    }
}
