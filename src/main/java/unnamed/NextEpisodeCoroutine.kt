/*
 * Runs one of three player tasks in a coroutine scope, chosen by mode. Mode 0 sets hasNextEpisode:
 * it gets an API service on the IO dispatcher, fetches series info, then searches for the next
 * episode on the Default dispatcher, and any failure leaves the flag false. Mode 1 fetches a
 * community skip time for the current channel, season and episode and stores it when present.
 * Every other mode runs the same three-step pipeline to play the next episode. If no episode is
 * found or a step fails, it clears loadingNextEpisode and ends playback, showing a toast on
 * failure.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import com.garrobex.app.R
import com.garrobex.app.activities.PlayerActivityVlc
import com.garrobex.app.api.ApiService
import com.garrobex.app.models.Episode
import com.garrobex.app.models.SeriesInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Response
import retrofit2.Response as ApiResponse
import kotlin.coroutines.Continuation

class NextEpisodeCoroutine(@JvmField val activity: PlayerActivityVlc, completion: Continuation<Any?>?, @JvmField val mode: Int) :
    suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        var value: Any? = null
        when (mode) {
            0 -> {
                try {
                    // A failed step throws inside the try, so the catch below handles it like any
                    // other exception. The steps run in turn.
                    run {
                        // Each step's result is kept in value and cast by the next step, so a
                        // wrong type surfaces as an exception caught below.
                        val loader = VlcPlaybackCoroutine(this.activity, null, 0)
                        value = withContext(Dispatchers.IO, loader as suspend CoroutineScope.() -> Any?)
                    }
                    run {
                        val service = value as ApiService?
                        val fetcher = SeriesInfoFetcher(service, this.activity, null, 0)
                        value = withContext(Dispatchers.IO, fetcher as suspend CoroutineScope.() -> Any?)
                    }
                    run {
                        val response = value as ApiResponse<*>
                        // OkHttp counts only 2xx codes as successful; a 404, for example, sets
                        // hasNextEpisode to false and returns without searching.
                        if (!response.raw().isSuccessful) {
                            this.activity.hasNextEpisode = false
                            val tree = AppLogger.tree
                            tree.tag("PlayerActivityVlc")
                            tree.warn("Nie uda\u0142o si\u0119 pobra\u0107 info o serialu, aby sprawdzi\u0107 nast\u0119pny odcinek.")
                            return Unit
                        }
                        val info = response.body() as SeriesInfo?
                        val finder = NextEpisodeFinder(this.activity, info, null, 0)
                        value = withContext(Dispatchers.Default, finder)
                    }
                    val episode = value as Episode?
                    this.activity.hasNextEpisode = episode != null
                    val tree = AppLogger.tree
                    tree.tag("PlayerActivityVlc")
                    tree.debug("Sprawdzono nast\u0119pny odcinek, hasNextEpisode = " + this.activity.hasNextEpisode)
                } catch (e: Exception) {
                    // Any Exception, including a failed cast of value, resets hasNextEpisode so it
                    // never keeps a stale true.
                    this.activity.hasNextEpisode = false
                    val tree = AppLogger.tree
                    tree.tag("PlayerActivityVlc")
                    tree.errorWithCause("Wyj\u0105tek podczas sprawdzania nast\u0119pnego odcinka.", e)
                }
                return Unit
            }
            1 -> {
                val repo: SkipTimeFetcher = this.activity.skipRepository
                val topic: String = this.activity.channelName
                val season = this.activity.seasonNumber
                val episodeNumber = this.activity.episodeNumber
                // This is the only suspension point in this mode.
                value = repo.fetchSkipTime(topic, season, episodeNumber)
                val skipTime = value as Long?
                if (skipTime != null) {
                    this.activity.communitySkipTimeMs = skipTime
                    AppLogger.tree.debug("VLC: Pobrano spo\u0142eczno\u015bciowy czas skipowania: " + skipTime + " ms")
                }
                return Unit
            }
            else -> {
                try {
                    run {
                        // Same pipeline as mode 0, but with different mode arguments to the loader
                        // and the fetcher; the outcome is playback rather than a flag.
                        val loader = VlcPlaybackCoroutine(this.activity, null, 2)
                        value = withContext(Dispatchers.IO, loader as suspend CoroutineScope.() -> Any?)
                    }
                    run {
                        val service = value as ApiService?
                        val fetcher = SeriesInfoFetcher(service, this.activity, null, 1)
                        value = withContext(Dispatchers.IO, fetcher as suspend CoroutineScope.() -> Any?)
                    }
                    run {
                        val response = value as ApiResponse<*>
                        val raw: Response = response.raw()
                        if (!raw.isSuccessful) {
                            // The raw status code and message are logged; then an error toast is
                            // shown and loadingNextEpisode is cleared before playback ends.
                            AppLogger.tree.error("Failed to get series info to find next episode: " + raw.code + " - " + raw.message)
                            val context: Context = this.activity
                            val text = context.getString(R.string.player_error_loading_next_episode_info)
                            Toaster.show(context, text, Toast.LENGTH_SHORT)
                            this.activity.loadingNextEpisode = false
                            this.activity.endPlayback()
                            return Unit
                        }
                        val info = response.body() as SeriesInfo?
                        val finder = NextEpisodeFinder(this.activity, info, null, 1)
                        value = withContext(Dispatchers.Default, finder)
                    }
                    val episode = value as Episode?
                    if (episode != null) {
                        AppLogger.tree.info("Found next episode to play: S" + episode.season + "E" +
                                episode.episode_num + " - " + episode.title)
                        // This path returns right after playEpisode, leaving loadingNextEpisode
                        // unchanged and not calling endPlayback.
                        PlayerActivityVlc.playEpisode(this.activity, episode)
                        return Unit
                    }
                    AppLogger.tree.info("No more episodes in series. Finishing playback.")
                    // Reaching the end of the series ends playback the same way as a failure, but
                    // with no toast.
                    this.activity.loadingNextEpisode = false
                    this.activity.endPlayback()
                } catch (e: Exception) {
                    // Any exception shows the generic error toast and ends playback, so the
                    // activity does not stay in the loading state.
                    AppLogger.tree.errorWithCause("Exception while trying to play next episode.", e)
                    val context: Context = this.activity
                    val text = context.getString(R.string.player_error_loading_next_episode)
                    Toaster.show(context, text, Toast.LENGTH_SHORT)
                    this.activity.loadingNextEpisode = false
                    this.activity.endPlayback()
                }
                return Unit
            }
        }
    }
}
