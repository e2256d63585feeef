package unnamed

import com.garrobex.app.activities.PlaylistSelectionActivity
import com.garrobex.app.models.Playlist

/**
 * Playlist callbacks by kind: 22 matches a playlist by the target playlist's name (used to remove
 * it from a list); 23 shows an EPG import stage (a UiState) on the view model's loading line; 28
 * records the playlist picked on the selection screen.
 */
class ActivityRetryAction(private val target: Any?, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (kind) {
        22 -> (value as Playlist).name == (target as Playlist).name
        23 -> (target as DataRepository).loadingStatus.postValue(value as UiState?)
        else -> {
            (target as PlaylistSelectionActivity).selectedPlaylist = value as Playlist
            Unit
        }
    }
}
