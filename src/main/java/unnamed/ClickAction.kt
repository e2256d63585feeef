package unnamed

import android.content.Intent
import android.view.View
import com.garrobex.app.activities.LoginActivity
import com.garrobex.app.activities.PlaylistSelectionActivity
import com.garrobex.app.activities.SplashActivity

/**
 * Buttons of the playlist selection screen. Kind 0 saves the picked playlist (the first row when
 * none was tapped) as the selected one and restarts from the splash screen, which opens the main
 * screen for it; kind 1 opens the login form to add a new playlist.
 */
class ClickAction(private val activity: PlaylistSelectionActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val playlist = activity.selectedPlaylist
                    ?: activity.playlists.getOrNull(PlaylistSelectionActivity.INITIAL_INDEX)
                    ?: return
                AppLogger.info("Selected playlist: " + playlist.name)
                activity.playlistManager.saveSelectedPlaylist(playlist)
                val intent = Intent(activity, SplashActivity::class.java)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                intent.putExtra("skipIntroAfterLogin", true)
                activity.startActivity(intent)
                activity.finish()
            }
            else -> {
                val intent = Intent(activity, LoginActivity::class.java)
                intent.putExtra("isAddingNew", true)
                activity.startActivity(intent)
            }
        }
    }
}
