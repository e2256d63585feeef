/*
 * Both callbacks first clear the adapter's pending call and interrupt the watchdog thread. They
 * then touch the dialog text only if the call was not cancelled and the dialog still shows. The
 * shared FavoriteState.done flag records that the text has been set once.
 */
package unnamed

import android.content.Context
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garrobex.app.R
import com.garrobex.app.models.Series
import com.garrobex.app.models.SeriesInfo
import com.garrobex.app.models.VodInfoResponse
import com.garrobex.app.models.VodStream
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * The answer to an info dialog's info request ([kind] 3: a movie of [VodListAdapter], 2: a series
 * of [SeriesAdapter]): the title and description replace the loading text; a failed or empty answer
 * shows the fallback. A late answer without a description never overwrites the fallback.
 */
class VodInfoCallback(
    private val adapter: Any,
    private val item: Any,
    private val dialog: AlertDialog,
    private val watchdog: Thread,
    private val context: Context,
    private val state: FavoriteState,
    private val textView: TextView,
    private val fallback: () -> String,
    private val kind: Int,
) : Callback<Any> {

    override fun onResponse(call: Call<Any>, response: Response<Any>) {
        // This runs before any early return, so the adapter's pending call is cleared whatever the
        // outcome.
        if (kind == 3) (adapter as VodListAdapter).activeRequest = null else (adapter as SeriesAdapter).pendingCall = null
        watchdog.interrupt()
        if (call.isCanceled || !dialog.isShowing) return
        // An error response is treated like an empty body. The name falls back to the item's own
        // name and the description stays null.
        val body = if (response.isSuccessful) response.body() else null
        val name: String?
        val description: String?
        if (kind == 3) {
            val info = (body as VodInfoResponse?)?.info
            name = info?.name ?: (item as VodStream).name
            description = info?.description
        } else {
            val info = (body as SeriesInfo?)?.info
            name = info?.name ?: (item as Series).name
            description = info?.plot
        }
        val hasDescription = !description.isNullOrBlank()
        // If done is already true and this reply has no description, the text is left as it is. A
        // reply with a description still replaces the text.
        if (state.done && !hasDescription) return
        state.done = true
        if (!response.isSuccessful) {
            AppLogger.warn("Info fetch unsuccessful for %s: code=%d", item, response.code())
        }
        // For example, a successful reply with a blank plot still shows the fallback.
        textView.text = if (!hasDescription) {
            fallback()
        } else if (kind == 3) {
            VodListAdapter.buildVodDescription(context, item as VodStream) + "\n" + context.getString(R.string.vod_description, description)
        } else {
            context.getString(R.string.series_title, name) + "\n" + context.getString(R.string.series_description, description)
        }
    }

    override fun onFailure(call: Call<Any>, t: Throwable) {
        if (kind == 3) (adapter as VodListAdapter).activeRequest = null else (adapter as SeriesAdapter).pendingCall = null
        watchdog.interrupt()
        // Unlike onResponse, a failure never changes the text once done is set.
        if (call.isCanceled || !dialog.isShowing || state.done) return
        AppLogger.warn("Info fetch failed for %s: %s", item, t.message)
        state.done = true
        textView.text = fallback()
    }
}
