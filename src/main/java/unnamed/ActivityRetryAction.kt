package unnamed

import com.garrobex.app.activities.PlaylistSelectionActivity
import com.garrobex.app.models.Playlist

/**
 * Playlist callbacks by kind: 22 matches a playlist by the target playlist's name (used to remove
 * it from a list); 28 records the playlist picked on the selection screen.
 */
class ActivityRetryAction(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        22 -> (value as Playlist).name == (target as Playlist).name
        else -> {
            (target as PlaylistSelectionActivity).selectedPlaylist = value as Playlist
            Unit
        }
    }
}
