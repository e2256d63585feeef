package unnamed

import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.models.Series

/** PIN answer for a series in a locked category: when granted, the category is unlocked for a while and the series opens. */
class SeriesLoadCallback(
    private val adapter: SeriesAdapter,
    private val categoryId: String?,
    private val holder: RecyclerView.ViewHolder,
    private val series: Series,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (!granted) return
        if (categoryId != null) ParentalControlStore.temporarilyUnlock(categoryId)
        adapter.openSeries(holder.itemView.context, series)
    }
}
