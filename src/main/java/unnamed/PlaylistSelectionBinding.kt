/*
 * Holds the playlist selection screen's views for ViewBinding users.
 */
package unnamed

import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** The views of activity_playlist_selection; the root LinearLayout is also rootLayout. */
class PlaylistSelectionBinding(
    private val rootView: LinearLayout,
    val adContainer: FrameLayout,
    val addNewButton: Button,
    val rootLayout: LinearLayout,
    val playlistRecyclerView: RecyclerView,
    val selectButton: Button
) : ViewBinding {
    /**
     * Returns the privately kept root. rootLayout is a separate constructor argument, not derived
     * from it.
     */
    override fun getRoot(): View = rootView
}
