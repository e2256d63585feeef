package unnamed

import android.view.ViewGroup
import com.garrobex.app.R

suspend fun loadSeriesPoster(adapter: SeriesAdapter, holder: SeriesItemHolder, settings: VodItemLayoutBinding, url: String, position: Int, params: ViewGroup.LayoutParams) {
    val posterUrl = adapter.posterManager.fetchSeriesPoster(url)
    // The poster is applied only if the holder still reports the position it was requested for.
    // When no poster URL is found and the position still matches, the placeholder is set.
    if (posterUrl != null && holder.bindingAdapterPosition == position) {
        val imageView = settings.poster
        val imageLoader = adapter.imageLoader
        imageLoader.load(posterUrl)
            .placeholder(imageView.drawable)
            .error(R.drawable.ic_launcher_background)
            .fallback(R.drawable.ic_poster_placeholder)
            .override(params.width, params.height)
            .into(imageView)
    } else if (holder.bindingAdapterPosition == position) {
        SeriesAdapter.setImageResourceSafe(settings.poster, R.drawable.ic_poster_placeholder)
    }
}

suspend fun loadVodPoster(adapter: VodListAdapter, holder: VodItemHolder, settings: VodItemLayoutBinding, url: String, position: Int, params: ViewGroup.LayoutParams) {
    val posterUrl = adapter.posterManager.fetchMoviePoster(url)
    // Same position check as the series loader, so a holder rebound during the fetch is left
    // untouched.
    if (posterUrl != null && holder.bindingAdapterPosition == position) {
        val imageView = settings.poster
        val imageLoader = adapter.imageLoader
        imageLoader.load(posterUrl)
            .placeholder(imageView.drawable)
            .error(R.drawable.ic_launcher_background)
            .fallback(R.drawable.ic_poster_placeholder)
            .override(params.width, params.height)
            .into(imageView)
    } else if (holder.bindingAdapterPosition == position) {
        VodListAdapter.setImageResourceSafely(settings.poster, R.drawable.ic_poster_placeholder)
    }
}
