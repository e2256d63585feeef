/*
 * Finds a fallback poster URL on TMDB by cleaned title and remembers each answer in a map shared
 * by every call on this instance. The network call runs on the IO dispatcher, and any exception
 * there is logged and turned into no poster.
 */
package unnamed

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Posters for movies and series without one of their own: the first TMDB search result's poster
 * for the cleaned title. Answers, including "none", are kept for the process's lifetime.
 */
class PosterManager {
    /**
     * Keys join the type and cleaned title, as in "movie:Alien". An empty string marks "no
     * poster", since ConcurrentHashMap takes no null values.
     */
    private val cache = ConcurrentHashMap<String, String>()

    suspend fun fetchMoviePoster(title: String): String? = fetch("movie", title)

    suspend fun fetchSeriesPoster(title: String): String? = fetch("tv", title)

    private suspend fun fetch(type: String, title: String): String? {
        val query = VodListAdapter.cleanTitle(title)
        // A title that cleans to blank is neither searched nor cached.
        if (query.isBlank()) return null
        val key = "$type:$query"
        // A cached empty string turns back into null.
        cache[key]?.let { return it.ifEmpty { null } }
        val posterUrl = withContext(Dispatchers.IO) {
            try {
                val api = ApiClientFactory.tmdb()
                val language = Locale.getDefault().toLanguageTag()
                val response = if (type == "movie") {
                    api.searchMovie(ApiClientFactory.tmdbApiKey, query, language)
                } else {
                    api.searchSeries(ApiClientFactory.tmdbApiKey, query, language)
                }
                // Takes the first result whose poster_path is a string, skipping results without
                // one.
                val path = response.body()?.results?.firstNotNullOfOrNull { (it as? Map<*, *>)?.get("poster_path") as? String }
                path?.let { FixedHosts.url("https://image.tmdb.org/t/p/w500$it") }
            } catch (e: Exception) {
                AppLogger.warn("TMDB poster lookup failed for '%s': %s", query, e.message)
                null
            }
        }
        // Failures are cached too, so this instance never retries them.
        cache[key] = posterUrl ?: ""
        return posterUrl
    }
}
