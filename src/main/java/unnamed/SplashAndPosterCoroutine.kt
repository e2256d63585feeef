package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.garrobex.app.R
import com.garrobex.app.activities.LoginActivity
import com.garrobex.app.activities.MainActivity
import com.garrobex.app.activities.PlaylistSelectionActivity
import com.garrobex.app.activities.SplashActivity
import com.garrobex.app.models.Playlist
import kotlinx.coroutines.withTimeoutOrNull
import java.net.URL

suspend fun loadSeriesPoster(adapter: SeriesAdapter, holder: SeriesItemHolder, settings: SourceHolder, url: String, position: Int, params: ViewGroup.LayoutParams) {
    val posterUrl = adapter.posterManager.fetchSeriesPoster(url)
    // The poster is applied only if the holder still reports the position it was requested for.
    // Otherwise, or when no poster URL is found, the placeholder is set.
    if (posterUrl != null && holder.position() == position) {
        val imageView = settings.imageView as ImageView
        val imageLoader = adapter.imageLoader
        val builder = ImageRequestBuilder(imageView.context)
        builder.url = posterUrl
        builder.into(imageView)
        builder.placeholderMemory()
        builder.error(R.drawable.ic_launcher_background)
        builder.fallback(R.drawable.ic_poster_placeholder)
        builder.resize(params.width, params.height)
        val request = builder.build()
        (imageLoader as ImageLoaderHandle).load(request)
    } else {
        SeriesAdapter.setImageResourceSafe(settings.imageView as ImageView, R.drawable.ic_poster_placeholder)
    }
}

suspend fun loadVodPoster(adapter: VodListAdapter, holder: VodItemHolder, settings: SourceHolder, url: String, position: Int, params: ViewGroup.LayoutParams) {
    val posterUrl = adapter.posterManager.fetchMoviePoster(url)
    // Same position check as the series loader, so a holder rebound during the fetch keeps the
    // placeholder.
    if (posterUrl != null && holder.position() == position) {
        val imageView = settings.imageView as ImageView
        val imageLoader = adapter.imageLoader
        val builder = ImageRequestBuilder(imageView.context)
        builder.url = posterUrl
        builder.into(imageView)
        builder.placeholderMemory()
        builder.error(R.drawable.ic_launcher_background)
        builder.fallback(R.drawable.ic_poster_placeholder)
        builder.resize(params.width, params.height)
        val request = builder.build()
        (imageLoader as ImageLoaderHandle).load(request)
    } else {
        VodListAdapter.setImageResourceSafely(settings.imageView as ImageView, R.drawable.ic_poster_placeholder)
    }
}
