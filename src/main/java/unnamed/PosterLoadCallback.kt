package unnamed

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * When the item's own poster cannot be loaded, [onFailed] looks for another (the TMDB poster) or
 * sets the placeholder. [kind] only tells the lists apart in the log.
 */
class PosterLoadCallback(
    private val kind: Int,
    private val item: Any,
    private val onFailed: () -> Unit,
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        AppLogger.debug("Poster load failed (%d) for %s", kind, item)
        onFailed()
        return false
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean = false
}
