package unnamed

import android.view.ViewGroup
import com.garrobex.app.R

suspend fun loadSeriesPoster(adapter: SeriesAdapter, holder: SeriesItemHolder, settings: VodItemLayoutBinding, url: String, position: Int, params: ViewGroup.LayoutParams) {
    val posterUrl = adapter.posterManager.fetchSeriesPoster(url)
    // The poster is applied only if the holder still reports the position it was requested for.
    // Otherwise, or when no poster URL is found, the placeholder is set.
    if (posterUrl != null && holder.bindingAdapterPosition == position) {
        val imageView = settings.poster
        val imageLoader = adapter.imageLoader
        imageLoader.load(posterUrl)
            .placeholder(imageView.drawable)
            .error(R.drawable.ic_launcher_background)
            .fallback(R.drawable.ic_poster_placeholder)
            .override(params.width, params.height)
            .into(imageView)
    } else {
        SeriesAdapter.setImageResourceSafe(settings.poster, R.drawable.ic_poster_placeholder)
    }
}

suspend fun loadVodPoster(adapter: VodListAdapter, holder: VodItemHolder, settings: VodItemLayoutBinding, url: String, position: Int, params: ViewGroup.LayoutParams) {
    val posterUrl = adapter.posterManager.fetchMoviePoster(url)
    // Same position check as the series loader, so a holder rebound during the fetch keeps the
    // placeholder.
    if (posterUrl != null && holder.bindingAdapterPosition == position) {
        val imageView = settings.poster
        val imageLoader = adapter.imageLoader
        imageLoader.load(posterUrl)
            .placeholder(imageView.drawable)
            .error(R.drawable.ic_launcher_background)
            .fallback(R.drawable.ic_poster_placeholder)
            .override(params.width, params.height)
            .into(imageView)
    } else {
        VodListAdapter.setImageResourceSafely(settings.poster, R.drawable.ic_poster_placeholder)
    }
}
