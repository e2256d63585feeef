package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.garrobex.app.R

/**
 * The views of activity_player_vlc (PlayerActivityVlc): the video, the controls with the title,
 * the position (currentTimeText, which the rewind and fast-forward buttons also write as
 * timeText), the seek bar (progressBar), the length (durationText), the rewind, play/pause,
 * fast-forward and settings buttons, the skip button of an episode's credits and the loading
 * overlay.
 */
class PlayerBinding2(@JvmField val root: View) {
    @JvmField val videoLayout: FrameLayout = root.findViewById(R.id.vlc_video_layout)
    @JvmField val controls: LinearLayout = root.findViewById(R.id.vlc_controls)
    @JvmField val titleText: TextView = root.findViewById(R.id.vlc_title)
    @JvmField val progressBar: SeekBar = root.findViewById(R.id.vlc_seek_bar)
    @JvmField val currentTimeText: TextView = root.findViewById(R.id.vlc_position_text)
    @JvmField val timeText: TextView = currentTimeText
    @JvmField val durationText: TextView = root.findViewById(R.id.vlc_time_text)
    @JvmField val rewindButton: ImageButton = root.findViewById(R.id.vlc_rewind_button)
    @JvmField val playPauseButton: ImageButton = root.findViewById(R.id.vlc_play_pause_button)
    @JvmField val fastForwardButton: ImageButton = root.findViewById(R.id.vlc_fast_forward_button)
    @JvmField val settingsButton: ImageButton = root.findViewById(R.id.vlc_settings_button)
    @JvmField val skipButton: Button = root.findViewById(R.id.vlc_skip_button)
    @JvmField val loadingOverlay: View = root.findViewById(R.id.vlc_loading_overlay)
    /** The on-screen controls under the name the credits detection checks (an open OSD stops it). */
    @JvmField val osdOverlay: View = controls

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PlayerBinding2 = PlayerBinding2(inflater.inflate(R.layout.activity_player_vlc, null))
    }
}
