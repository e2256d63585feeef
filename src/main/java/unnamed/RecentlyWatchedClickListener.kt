package unnamed

import android.view.View
import com.garrobex.app.models.RecentlyWatchedItem

/** A tap on a recently watched row hands its item to the fragment's handler (which resumes it). */
class RecentlyWatchedClickListener(
    private val kind: Int,
    private val item: RecentlyWatchedItem,
    private val holder: RecentlyWatchedViewModel,
    private val handler: RecentlyWatchedHandler,
) : View.OnClickListener {
    override fun onClick(v: View) {
        handler.invoke(item)
    }
}
