package unnamed

import android.content.Context
import com.garrobex.app.R
import com.garrobex.app.activities.PlayerActivityVlc
import com.garrobex.app.api.ApiService
import com.garrobex.app.models.Episode
import com.garrobex.app.models.SeriesInfo
import okhttp3.Response
import retrofit2.Response as ApiResponse

/**
 * `mode` picks the body. 0 checks whether a next episode exists, 1 fetches the community skip
 * time, and any other value loads and plays the next episode or ends playback.
 */
class NextEpisodeCoroutine(@JvmField val activity: PlayerActivityVlc, completion: Continuation2<Any?>, @JvmField val mode: Int) :
    SuspendLambdaBase(2, completion), SuspendFunction2<CoroutineScope, Continuation2<Any?>, Any?> {

    @JvmField var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        var value: Any? = result
        when (mode) {
            0 -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val step = this.label
                // Label 0 is the first run. Labels 1 to 3 resume after the matching withContext
                // call, and any other label is invalid.
                if (step == 0) {
                    ResultsKt.throwOnFailure(value)
                } else if (step != 1 && step != 2 && step != 3) {
                    Failures.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    // A failed awaited call is rethrown inside the try, so the catch below handles
                    // it like any other exception.
                    if (step != 0) {
                        ResultsKt.throwOnFailure(value)
                    }
                    // The blocks fall through. On resume at label n, `value` holds that call's
                    // result, and only the blocks for later steps run.
                    if (step == 0) {
                        val loader = ApiServiceCoroutine(this.activity, null, 0)
                        this.label = 1
                        value = Coroutines.withContext(IoDispatcher.INSTANCE, loader, this)
                        if (value === suspended) return suspended
                    }
                    // The service may be null and is passed to the fetcher unchecked.
                    if (step <= 1) {
                        val service = value as ApiService?
                        val fetcher = SeriesInfoFetcher(service, this.activity, null, 0)
                        this.label = 2
                        value = Coroutines.withContext(IoDispatcher.INSTANCE, fetcher, this)
                        if (value === suspended) return suspended
                    }
                    if (step <= 2) {
                        val response = value as ApiResponse<*>
                        // A non-successful response means no next episode. The coroutine logs a
                        // warning and stops before the finder runs.
                        if (!response.raw().isSuccessful) {
                            this.activity.hasNextEpisode = false
                            val tree = AppLogger.tree
                            tree.tag("PlayerActivityVlc")
                            tree.warn("Nie uda\u0142o si\u0119 pobra\u0107 info o serialu, aby sprawdzi\u0107 nast\u0119pny odcinek.")
                            return UnitMarker.INSTANCE
                        }
                        val info = response.body() as SeriesInfo?
                        val finder = NextEpisodeFinder(this.activity, info, null, 0)
                        this.label = 3
                        // Finding the episode runs on the default dispatcher, while the two
                        // network steps run on the IO dispatcher.
                        value = Coroutines.withContext(CoroutineDispatchers.defaultDispatcher, finder, this)
                        if (value === suspended) return suspended
                    }
                    val episode = value as Episode?
                    this.activity.hasNextEpisode = episode != null
                    val tree = AppLogger.tree
                    tree.tag("PlayerActivityVlc")
                    tree.debug("Sprawdzono nast\u0119pny odcinek, hasNextEpisode = " + this.activity.hasNextEpisode)
                } catch (e: Exception) {
                    this.activity.hasNextEpisode = false
                    val tree = AppLogger.tree
                    tree.tag("PlayerActivityVlc")
                    tree.errorWithCause("Wyj\u0105tek podczas sprawdzania nast\u0119pnego odcinka.", e)
                }
                return UnitMarker.INSTANCE
            }
            1 -> {
                when (this.label) {
                    0 -> {
                        ResultsKt.throwOnFailure(value)
                        val repo: OpSkipRepository = this.activity.skipRepository
                        val topic: String = this.activity.channelName
                        val season = this.activity.seasonNumber
                        val episodeNumber = this.activity.episodeNumber
                        this.label = 1
                        // This is the only suspension point in this mode, so label 1 just checks
                        // the result.
                        value = repo.fetch(topic, season, episodeNumber, this)
                        if (value === CoroutineSingletons.COROUTINE_SUSPENDED) return value
                    }
                    1 -> {
                        ResultsKt.throwOnFailure(value)
                    }
                    else -> {
                        Failures.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // A null result keeps the previous communitySkipTimeMs.
                val skipTime = value as Long?
                if (skipTime != null) {
                    this.activity.communitySkipTimeMs = skipTime
                    AppLogger.tree.debug("VLC: Pobrano spo\u0142eczno\u015bciowy czas skipowania: " + skipTime + " ms")
                }
                return UnitMarker.INSTANCE
            }
            else -> {
                val suspended = CoroutineSingletons.COROUTINE_SUSPENDED
                val step = this.label
                if (step == 0) {
                    ResultsKt.throwOnFailure(value)
                } else if (step != 1 && step != 2 && step != 3) {
                    Failures.throwIllegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                try {
                    if (step != 0) {
                        ResultsKt.throwOnFailure(value)
                    }
                    if (step == 0) {
                        val loader = ApiServiceCoroutine(this.activity, null, 2)
                        this.label = 1
                        value = Coroutines.withContext(IoDispatcher.INSTANCE, loader, this)
                        if (value === suspended) return suspended
                    }
                    if (step <= 1) {
                        val service = value as ApiService?
                        val fetcher = SeriesInfoFetcher(service, this.activity, null, 1)
                        this.label = 2
                        value = Coroutines.withContext(IoDispatcher.INSTANCE, fetcher, this)
                        if (value === suspended) return suspended
                    }
                    if (step <= 2) {
                        val response = value as ApiResponse<*>
                        val raw: Response = response.raw()
                        // A failed response logs its code and message, shows a toast, clears
                        // loadingNextEpisode and ends playback.
                        if (!raw.isSuccessful) {
                            AppLogger.tree.error("Failed to get series info to find next episode: " + raw.code + " - " + raw.message)
                            val context: Context = this.activity
                            val text = context.getString(R.string.player_error_loading_next_episode_info)
                            Toasts.show(context, text, 0)
                            this.activity.loadingNextEpisode = false
                            this.activity.endPlayback()
                            return UnitMarker.INSTANCE
                        }
                        val info = response.body() as SeriesInfo?
                        val finder = NextEpisodeFinder(this.activity, info, null, 1)
                        this.label = 3
                        value = Coroutines.withContext(CoroutineDispatchers.defaultDispatcher, finder, this)
                        if (value === suspended) return suspended
                    }
                    val episode = value as Episode?
                    if (episode != null) {
                        AppLogger.tree.info("Found next episode to play: S" + episode.season + "E" +
                                episode.episode_num + " - " + episode.title)
                        PlayerActivityVlc.playEpisode(this.activity, episode)
                        return UnitMarker.INSTANCE
                    }
                    // With no episode left, the loading flag is cleared and playback ends.
                    AppLogger.tree.info("No more episodes in series. Finishing playback.")
                    this.activity.loadingNextEpisode = false
                    this.activity.endPlayback()
                } catch (e: Exception) {
                    AppLogger.tree.errorWithCause("Exception while trying to play next episode.", e)
                    val context: Context = this.activity
                    val text = context.getString(R.string.player_error_loading_next_episode)
                    Toasts.show(context, text, 0)
                    this.activity.loadingNextEpisode = false
                    this.activity.endPlayback()
                }
                return UnitMarker.INSTANCE
            }
        }
    }

    /**
     * The scope argument is ignored. A copy with the same activity and mode starts at label 0.
     */
    override fun create(value: Any?, completion: Continuation2<Any?>): Continuation2<Any?> {
        when (mode) {
            0 -> {
                return NextEpisodeCoroutine(activity, completion, 0)
            }
            1 -> {
                return NextEpisodeCoroutine(activity, completion, 1)
            }
            else -> {
                return NextEpisodeCoroutine(activity, completion, 2)
            }
        }
    }

    /**
     * Every mode runs a fresh instance from its first step.
     */
    override fun invoke(p1: CoroutineScope, p2: Continuation2<Any?>): Any? {
        val result: Int = mode
        when (result) {
            0, 1 -> {
                return (create(p1, p2) as NextEpisodeCoroutine).invokeSuspend(UnitMarker.INSTANCE)
            }
            else -> {
                return (create(p1, p2) as NextEpisodeCoroutine).invokeSuspend(UnitMarker.INSTANCE)
            }
        }
    }
}
