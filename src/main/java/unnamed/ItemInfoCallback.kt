package unnamed

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garrobex.app.R
import com.garrobex.app.models.Favorite
import com.garrobex.app.models.RecentlyWatchedItem
import com.garrobex.app.models.SeriesInfo
import com.garrobex.app.models.VodInfoResponse
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer to the info request of a favourite's or recently watched item's info dialog ([kind]
 * 3 series and 4 movie of the favourites, [host] their ChannelAdapter2; 6 series and 7 movie of
 * recently watched, [host] the row): the title and description replace the loading text, a failed
 * or empty answer shows [fallback]. A late answer without a description never overwrites it.
 */
class ItemInfoCallback(
    private val host: Any,
    private val watchdog: Thread,
    private val item: Any,
    private val dialog: AlertDialog,
    private val state: FavoriteState,
    private val context: Context,
    private val noData: String,
    private val noDescription: String,
    private val fallback: () -> String,
    private val textView: TextView,
    private val kind: Int,
) : Callback<Any> {

    private val isSeries get() = kind == 3 || kind == 6

    private fun release() {
        when (kind) {
            3 -> (host as ChannelAdapter2).pendingJobs = null
            4 -> (host as ChannelAdapter2).epgSource = null
            6 -> (host as RecentlyWatchedViewModel).seriesCall = null
            else -> (host as RecentlyWatchedViewModel).vodCall = null
        }
        watchdog.interrupt()
    }

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        release()
        if (call.isCanceled || !dialog.isShowing) return
        val body = if (response.isSuccessful) response.body() else null
        val itemName = if (item is Favorite) item.name else (item as RecentlyWatchedItem).name
        val name: String
        val description: String?
        if (isSeries) {
            val info = (body as SeriesInfo?)?.info
            name = info?.name ?: itemName
            description = info?.plot
        } else {
            val info = (body as VodInfoResponse?)?.info
            name = info?.name ?: itemName
            description = info?.description
        }
        val hasDescription = !description.isNullOrBlank()
        if (state.done && !hasDescription) return
        state.done = true
        if (!response.isSuccessful) AppLogger.warn("Info fetch unsuccessful for %s: code=%d", itemName, response.code())
        textView.text = when {
            !hasDescription -> fallback()
            isSeries -> context.getString(R.string.series_title, name) + "\n" + context.getString(R.string.series_description, description)
            else -> context.getString(R.string.vod_title, name) + "\n" + context.getString(R.string.vod_description, description)
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        release()
        if (call.isCanceled || !dialog.isShowing || state.done) return
        AppLogger.warn("Info fetch failed for %s: %s", item, t.message)
        state.done = true
        textView.text = fallback()
    }
}
