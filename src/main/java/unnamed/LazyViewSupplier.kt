package unnamed

import android.view.View
import com.garrobex.app.R

/**
 * Looks up one view of the PlayerView's control bar for PlaybackControlsController, by kind: 0 the
 * time display, 1 rewind, 2 fast-forward, 3 the progress bar, 4 play/pause, 5 next, 6 previous.
 * Null when the control layout has no such view.
 */
class LazyViewSupplier(private val controller: PlaybackControlsController, private val kind: Int) : () -> View? {
    override fun invoke(): View? {
        val id = when (kind) {
            0 -> R.id.exo_time
            1 -> R.id.exo_rew_with_amount
            2 -> R.id.exo_ffwd_with_amount
            3 -> R.id.exo_progress
            4 -> R.id.exo_play_pause
            5 -> R.id.exo_next
            else -> R.id.exo_prev
        }
        return controller.playerView.findViewById(id)
    }
}
