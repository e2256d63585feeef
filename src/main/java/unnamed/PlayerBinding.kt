/*
 * Holds the player screen's root and fourteen child views as fields, built by inflating the layout
 * once and looking each view up by id from the root. inflate creates the view tree without a
 * parent and does not attach it, so the caller must set root as the content view itself before any
 * of these views appear on screen.
 */
package unnamed

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import com.garrobex.app.R
import com.google.android.material.button.MaterialButton

/**
 * The views of activity_player (PlayerActivity): the video, the loading overlay
 * (controlsContainer), the channel info panel with its EPG lines, the next-episode button
 * (actionButton) and the button row (linearLayout) with the next-channel (imageButton) and info
 * (materialButton) buttons.
 */
class PlayerBinding(
    @JvmField val root: ConstraintLayout,
    @JvmField val playerView: PlayerView,
    @JvmField val controlsContainer: FrameLayout,
    @JvmField val infoContainer: LinearLayout,
    @JvmField val logoView: ImageView,
    @JvmField val titleView: TextView,
    @JvmField val currentTimeView: TextView,
    @JvmField val currentTitleView: TextView,
    @JvmField val nextTimeView: TextView,
    @JvmField val nextTitleView: TextView,
    @JvmField val progressBar: ProgressBar,
    @JvmField val actionButton: MaterialButton,
    @JvmField val linearLayout: LinearLayout,
    @JvmField val imageButton: ImageButton,
    @JvmField val materialButton: MaterialButton,
) {
    companion object {
        /**
         * JvmStatic makes this callable from Java as PlayerBinding.inflate(inflater), without
         * going through Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PlayerBinding {
            // With a null parent and attachToRoot false, nothing is attached yet. The cast assumes
            // the layout's top element is a ConstraintLayout and throws ClassCastException if it
            // is not.
            val root = inflater.inflate(R.layout.activity_player, null, false) as ConstraintLayout
            // Arguments follow the constructor's order, and each findViewById call infers its view
            // type from the matching parameter. A missing id gives null, which the non-null
            // constructor parameters reject at once with a NullPointerException.
            return PlayerBinding(
                root,
                root.findViewById(R.id.playerView),
                root.findViewById(R.id.controlsContainer),
                root.findViewById(R.id.infoContainer),
                root.findViewById(R.id.logoView),
                root.findViewById(R.id.titleView),
                root.findViewById(R.id.currentTimeView),
                root.findViewById(R.id.currentTitleView),
                root.findViewById(R.id.nextTimeView),
                root.findViewById(R.id.nextTitleView),
                root.findViewById(R.id.progressBar),
                root.findViewById(R.id.actionButton),
                root.findViewById(R.id.linearLayout),
                root.findViewById(R.id.imageButton),
                root.findViewById(R.id.materialButton),
            )
        }
    }
}
