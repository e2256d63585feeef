package unnamed

import android.content.Context
import com.garrobex.app.R
import com.garrobex.app.models.Series
import com.garrobex.app.models.VodStream

/**
 * The text an info dialog falls back to when no description arrives: the item's details and "no
 * description". [kind] 12 is a movie, 10 a series.
 */
class TextSupplier(
    private val adapter: Any,
    private val context: Context,
    private val item: Any,
    private val kind: Int,
) : () -> String {
    override fun invoke(): String {
        val noDescription = context.getString(R.string.no_description_available)
        return if (kind == 12) {
            VodListAdapter.buildVodDescription(context, item as VodStream) + "\n" + context.getString(R.string.vod_description, noDescription)
        } else {
            SeriesAdapter.buildSeriesDetails(context, item as Series) + "\n" + context.getString(R.string.series_description, noDescription)
        }
    }
}
