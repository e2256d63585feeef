/*
 * Looks up a poster by the item's name in the owning adapter's coroutine scope and loads it into
 * the image view, or sets the placeholder when no poster is found; the adapter is a VodListAdapter
 * for movies or a SeriesAdapter for series.
 */
package unnamed

import android.widget.ImageView
import com.garrobex.app.R
import com.garrobex.app.models.Series
import com.garrobex.app.models.VodStream
import kotlinx.coroutines.launch

/**
 * The info dialog's poster when the item has none (or it failed): the TMDB poster by title, else
 * the placeholder ([kind] 1: a movie, 0: a series).
 */
class InfoPosterAction(
    private val adapter: Any,
    private val item: Any,
    private val imageView: ImageView,
    private val posterSize: Int,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        val vodAdapter = adapter as? VodListAdapter
        val seriesAdapter = adapter as? SeriesAdapter
        // The scope is taken from whichever adapter type matches; if the adapter is neither, the
        // !! throws NullPointerException.
        val scope = vodAdapter?.scope ?: seriesAdapter!!.scope
        scope.launch {
            val posterUrl = if (kind == 1) {
                // A movie with a null name is searched under an empty string.
                vodAdapter!!.posterManager.fetchMoviePoster((item as VodStream).name ?: "")
            } else {
                seriesAdapter!!.posterManager.fetchSeriesPoster((item as Series).name)
            }
            // The load asks for a 2:3 size, so a posterSize of 200 requests 200 by 300.
            if (posterUrl != null) {
                (vodAdapter?.imageLoader ?: seriesAdapter!!.imageLoader).load(posterUrl)
                    .placeholder(R.drawable.ic_launcher_background)
                    .error(R.drawable.ic_poster_placeholder)
                    .override(posterSize, posterSize * 3 / 2)
                    .fitCenter()
                    .into(imageView)
            } else {
                // With no URL found, the placeholder is set directly and no image load is started.
                imageView.setImageResource(R.drawable.ic_poster_placeholder)
            }
        }
    }
}
