package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.models.VodStream

/** PIN answer for a film in a locked category: when granted, the category is unlocked for a while and the film plays. */
class VodLoadCallback(
    private val adapter: VodListAdapter,
    private val categoryId: String,
    private val holder: RecyclerView.ViewHolder,
    private val stream: VodStream,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (!granted) return
        ParentalControlStore.temporarilyUnlock(categoryId)
        adapter.playVod(holder.itemView.context, stream)
    }
}
