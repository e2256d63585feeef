package unnamed

import android.view.ViewGroup
import com.garrobex.app.models.Series
import com.garrobex.app.models.VodStream
import kotlinx.coroutines.launch

/**
 * A row whose item has no poster of its own (or whose poster failed) looks one up by title
 * ([kind] 1: a movie row, 0: a series row); the lookup is the row's job.
 */
class BindPosterAction(
    private val adapter: Any,
    private val item: Any,
    private val holder: Any,
    private val binding: VodItemLayoutBinding,
    private val position: Int,
    private val params: ViewGroup.LayoutParams,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        if (kind == 1) {
            val vodAdapter = adapter as VodListAdapter
            val vodHolder = holder as VodItemHolder
            vodHolder.job = vodAdapter.scope.launch {
                loadVodPoster(vodAdapter, vodHolder, binding, (item as VodStream).name ?: "", position, params)
            }
        } else {
            val seriesAdapter = adapter as SeriesAdapter
            val seriesHolder = holder as SeriesItemHolder
            seriesHolder.pendingJob = seriesAdapter.scope.launch {
                loadSeriesPoster(seriesAdapter, seriesHolder, binding, (item as Series).name, position, params)
            }
        }
    }
}
