/*
 * Holds the state of one player screen: the media being played, the screen state and programme
 * guide shown for it, and the background jobs that run while it plays. initialize must run first,
 * because getMediaData reads a lateinit field and throws until it is set. Control then moves
 * through playChannel to switch channels, startPlaybackJobs to run periodic work, and
 * cancelAllJobs to stop it. playChannel holds the creditsDetector mutex from a switch until
 * stopCreditsDetector releases it. The switch, next-episode and skip state it resets
 * (isStreamStarting, hasNextEpisode, nextEpisodeTriggerMs, lastSkipMs) is shared with
 * ChannelSwitchCoroutine and the player screen. Stopping playback can save a VOD resume position
 * to MMKV and a recently-watched row to Room, and a failed start can ask the server to drop the
 * account's connections.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garrobex.app.db.AppDatabase
import com.garrobex.app.models.Channel
import com.garrobex.app.models.Episode
import com.garrobex.app.models.RecentlyWatchedItem
import com.garrobex.app.models.SeriesInfo
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel as FlowChannel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.awaitResponse
import java.io.IOException
import java.util.UUID
import kotlin.coroutines.resume

/**
 * Every coroutine here runs in viewModelScope, so clearing the model ends them. onCleared also
 * cancels the named jobs explicitly.
 */
class PlayerViewModel(
    application: Application,
    val database: AppDatabase,
    private val kvStore: MMKV,
    val settings: PlaybackState2,
    @JvmField val repository: ServerRepository,
    private val httpClient: OkHttpClient
) : AndroidViewModel(application) {

    /**
     * Most writes replace the state with a copy of its current value, so until initialize sets a
     * first value, those copy calls leave it null.
     */
    private val _playerState = MutableLiveData<ChannelUiState>()
    /**
     * This exposes the same MutableLiveData object, so the screen can also write the state
     * directly.
     */
    val playerState: MutableLiveData<ChannelUiState> = _playerState
    /**
     * Each value holds the media it was loaded for, its guide entries and the programme airing
     * now, or null when none matches.
     */
    private val _events = MutableLiveData<EpgState>()
    val eventData: MutableLiveData<EpgState> = _events

    /**
     * playChannel replaces this with a copy for the new channel, so readers should call
     * getMediaData each time rather than keep an old reference.
     */
    lateinit var _mediaData: MediaData
    /**
     * saveRecentlyWatched checks this so it does nothing before initialize. The other methods read
     * the media without such a check.
     */
    val hasMediaData get() = ::_mediaData.isInitialized
    fun getMediaData(): MediaData = _mediaData

    /**
     * Starts the model for the media the player was opened with: the playback state is reset for it
     * (a saved VOD position becomes the pending resume position) and the screen state starts with
     * the channel info shown and the seek controls for VOD, series and catch-up.
     */
    fun initialize(media: MediaData, resizeMode: Int) {
        _mediaData = media
        settings.resetForMedia(media)
        _playerState.value = ChannelUiState(resizeMode = resizeMode, canSeek = media.isVod || media.isSeries || media.isArchive, showChannelInfo = true, channelName = media.contentTitle, channelIcon = media.channelIconUrl)
        refreshMediaData()
        // A series episode's community skip time (ChannelSwitchCoroutine index 1): runSkipWatcher
        // shows the Next Episode button from 2 s before it, and local credits detection stops.
        if (media.isSeries) viewModelScope.launch { ChannelSwitchCoroutine(1, this@PlayerViewModel).run() }
    }

    /**
     * The stalled-stream notice (ChannelSwitchCoroutine index 12) that runNextEpisodeCheck gives
     * before it restarts a player still buffering.
     */
    suspend fun launchNextEpisodeSwitch() = ChannelSwitchCoroutine(12, this).run()

    /** The playback settings as CreditsWatcher reads them (autoNextEnabled). */
    fun playbackSettings(): PlaybackState2 = settings

    /** Whether the series has an episode after this one (checkNextEpisode), as CreditsWatcher asks. */
    fun hasNextEpisode(): Boolean = hasNextEpisode

    /**
     * An HTTP 458 answer (too many connections on the account): runKickSequence frees the
     * connections (kick_user) and restarts the player, or closes it when the kick fails.
     */
    fun startKickSequence() { kickJob?.cancel(); kickJob = viewModelScope.launch { runKickSequence() } }

    /**
     * With a BUFFERED channel, send in checkSkipReport does not wait while the buffer has room.
     * With receiveAsFlow, each episode reaches only one collector.
     */
    private val nextEpisodeChannel = FlowChannel<Episode>(FlowChannel.BUFFERED)
    val nextEpisodeFlow = nextEpisodeChannel.receiveAsFlow()
    /** Messages and close requests for the player screen (PlayerEvent), collected by PlayerActivity. */
    val seekChannel = FlowChannel<PlayerEvent>(FlowChannel.BUFFERED)
    /** Sends into [seekChannel], as the kick sequence (runKickSequence) emits its events. */
    internal val _seekChannel = kotlinx.coroutines.flow.FlowCollector<PlayerEvent> { seekChannel.send(it) }
    /**
     * Set from outside. While it is null, the position, save and restart paths return early or
     * fall back to a kick request.
     */
    var player: PlayerManager? = null
    @Volatile private var isPlaying = false
    private var lastUpdateTime = 0L
    var currentUrl = ""
        private set
    /**
     * cancelAllJobs cancels every Job field below, including kickJob and nextEpisodeTriggerJob.
     */
    private var loadJob: Job? = null
    private var playbackJob: Job? = null
    private var kickJob: Job? = null
    private var subtitleJob: Job? = null
    private var nextEpisodeJob: Job? = null
    private var retryCount = 0

    /**
     * Set at the start of a switch and cleared by stopCreditsDetector. While it is set,
     * saveRecentlyWatched records nothing, so a half-started stream leaves no entry.
     */
    @Volatile internal var isStreamStarting = false
    var isFirstStart = true

    /**
     * Written asynchronously by checkNextEpisode and reset to false on every switch. It stays
     * false until the series lookup succeeds.
     */
    internal var hasNextEpisode = false
    @Volatile private var cachedEpisodes: List<Episode> = emptyList()

    // Held while a channel switch is in progress
    internal val creditsDetector = Mutex()
    /**
     * -1 means not set yet. Only the first detection sets it, to the position minus 2 s but not
     * below 0. For example, 600,000 ms gives 598,000 and 1,500 ms gives 0.
     */
    internal var nextEpisodeTriggerMs = -1L
    /**
     * Holds the switch watchdog started in playChannel.
     */
    private var nextEpisodeTriggerJob: Job? = null
    /**
     * -1 means no community skip time is known. It is reset on each switch.
     */
    internal var lastSkipMs = -1L
    /** [lastSkipMs] under the name ChannelSwitchCoroutine writes. */
    var communitySkipTimeMs: Long
        get() = lastSkipMs
        set(value) { lastSkipMs = value }

    /**
     * Mutex.unlock throws IllegalStateException when the mutex is not locked. Catching it lets
     * this be called after the watchdog or the screen has already released the lock, or when no
     * switch is running.
     */
    fun stopCreditsDetector() { nextEpisodeTriggerJob?.cancel(); isStreamStarting = false; try { creditsDetector.unlock() } catch (_: IllegalStateException) {} }
    /**
     * It uses postValue, so it can be called off the main thread. The button is posted only when
     * it is not already showing.
     */
    fun triggerNextEpisode() {
        if (!hasNextEpisode) { AppLogger.info("PlayerViewModel: CreditsDetector wykrył napisy, ale hasNextEpisode = false. Przycisk się nie pojawi."); return }
        if (getMediaData().isSeries) {
            val pos = player?.player?.currentPosition ?: -1L
            if (pos != -1L && nextEpisodeTriggerMs == -1L) { nextEpisodeTriggerMs = (pos - 2000).coerceAtLeast(0L) }
            if (_playerState.value?.showNextEpisode != true) { _playerState.postValue(_playerState.value?.copy(showNextEpisode = true)); AppLogger.info("PlayerViewModel: Wymuszono pokazanie przycisku Next Episode (CreditsDetector). Trigger ustawiony na: $nextEpisodeTriggerMs") }
        }
    }

    /** The resize mode chosen in the aspect ratio dialog (0 fit, 1 zoom, 2 fill). */
    fun setResizeMode(mode: Int) { _playerState.value = _playerState.value?.copy(resizeMode = mode) }

    /**
     * VOD posts an empty guide right away. Other media load the guide in a coroutine and mark as
     * current the first entry with start <= now < stop in seconds, so at now 1000 an entry running
     * 900–1000 is not current but one running 1000–1100 is. The media is read once at launch, so a
     * switch during the load cannot pair the guide with another channel.
     */
    fun refreshMediaData() { if (getMediaData().isVod) { _events.postValue(EpgState(getMediaData(), emptyList(), null)) } else { viewModelScope.launch { val media = getMediaData(); val entries = repository.getEpg(media); val nowSec = System.currentTimeMillis() / 1000; _events.postValue(EpgState(media, entries, entries.firstOrNull { nowSec >= it.startTimestamp && nowSec < it.stopTimestamp })) } } }
    /**
     * Runs only for a replace request with a channel, and only when tryLock succeeds. A switch
     * that arrives while another holds the mutex is dropped, not queued.
     */
    fun playChannel(replace: Boolean, channel: Channel?) {
        if (replace && channel != null && creditsDetector.tryLock()) {
            // This must come before _mediaData is replaced and isStreamStarting is set, so the old
            // media is recorded and is not skipped.
            saveRecentlyWatched(false)
            isFirstStart = false; isStreamStarting = true; hasNextEpisode = false; nextEpisodeTriggerMs = -1L; lastSkipMs = -1L
            // The channel's own URL wins when it is not blank. The extension is what follows the
            // last dot, without any query, so ".../12.ts?x=1" gives "ts", and a URL with no dot
            // gives null.
            cancelAllJobs(); val serverUrl = getMediaData().serverUrl; val streamUrl = channel.url?.takeIf { !it.isBlank() } ?: channel.generateStreamUrl(serverUrl, getMediaData().username, getMediaData().password); val containerExt = streamUrl.substringAfterLast('.', "").substringBefore("?").takeIf { it.isNotEmpty() }
            // Mask 4 keeps the server URL; a live channel is neither a series nor has VOD or series art.
            _mediaData = MediaData.`copy$default`(getMediaData(), streamUrl, channel.name, null, channel.stream_id, channel.epg_channel_id, channel.category_id, channel.tv_archive, 0, 0, channel.stream_icon, containerExt, 4)
            // The playback state is reset for the new media before the screen state reads it.
            settings.resetForMedia(getMediaData())
            _playerState.value = _playerState.value?.copy(canSeek = getMediaData().isVod || getMediaData().isSeries || getMediaData().isArchive, showChannelInfo = true, channelName = channel.name, channelIcon = channel.stream_icon, showNextEpisode = false)
            // A missing player counts as a failed switch
            if (player?.switchMediaItem(getMediaData()) != true) { stopCreditsDetector(); _playerState.value = _playerState.value?.copy(isLoading = false, showChannelInfo = false); viewModelScope.launch { if (kickConnection()) restartPlayer() }; return }
            // The lock stays held until the new channel is READY (PlayerActivity releases it), or
            // until the watchdog (ChannelSwitchCoroutine index 27) gives up on it after 20 s.
            refreshMediaData(); nextEpisodeTriggerJob?.cancel(); nextEpisodeTriggerJob = viewModelScope.launch { ChannelSwitchCoroutine(27, this@PlayerViewModel).run() }
        }
    }

    /**
     * Needs a series with known season and episode, where -1 means unknown. A failed lookup yields
     * null, so hasNextEpisode stays false.
     */
    fun checkNextEpisode() { if (getMediaData().isSeries && getMediaData().seasonNumber != -1 && getMediaData().episodeNumber != -1) viewModelScope.launch { val seriesInfo = fetchSeriesInfo(getMediaData().seriesIdForPlayback); hasNextEpisode = seriesInfo != null && findNextEpisode(seriesInfo) != null } }

    /**
     * Looks first for the next episode in the current season, then for the lowest-numbered episode
     * of the next season. It returns null when there are no episodes, when the current season is
     * not listed, or when the current season is the last one.
     */
    fun findNextEpisode(seriesInfo: SeriesInfo): Episode? {
        val episodes = seriesInfo.episodes
        if (episodes.isNullOrEmpty()) return null
        // Keys are parsed and sorted as numbers, so "1", "2", "10" order as 1, 2, 10 rather than
        // as strings. Keys that are not numbers are dropped.
        val seasonsSorted = episodes.keys.mapNotNull { it.toIntOrNull() }.sorted(); val currentSeasonIndex = seasonsSorted.indexOf(getMediaData().seasonNumber)
        if (currentSeasonIndex == -1) return null
        val currentSeason = episodes[getMediaData().seasonNumber.toString()]?.sortedWith(compareBy<Episode> { it.episode_num }).orEmpty(); val currentEpisodeIndex = currentSeason.indexOfFirst { it.episode_num == getMediaData().episodeNumber }
        // If the current episode is not found in its season, the search falls through to the next
        // season.
        if (currentEpisodeIndex != -1 && currentEpisodeIndex + 1 < currentSeason.size) { return currentSeason[currentEpisodeIndex + 1] }
        val nextSeasonIndex = currentSeasonIndex + 1
        // minByOrNull gives null for an empty season.
        if (nextSeasonIndex < seasonsSorted.size) { val nextSeasonNum = seasonsSorted[nextSeasonIndex]; val nextSeason = episodes[nextSeasonNum.toString()]; if (nextSeason != null) { return nextSeason.minByOrNull { it.episode_num } } }
        return null
    }

    /**
     * For a series with all ids known, it reports the position and queues the next episode, and it
     * returns without saving. Missing ids fall through to save the item as finished.
     */
    fun checkSkipReport() {
        if (getMediaData().seriesIdForPlayback != -1 && getMediaData().seasonNumber != -1 && getMediaData().episodeNumber != -1) {
            // The skip position is reported only between 60 s in and 5 s before the end. With a
            // duration of 2,700,000 ms, 120,000 ms is sent but 30,000 ms is not. The report runs
            // on Dispatchers.IO.
            if (getMediaData().isSeries) { val currentPos = player?.player?.currentPosition ?: 0L; val duration = player?.player?.duration ?: 0L; if (duration > 0 && currentPos < (duration - 5000) && currentPos > 60000) { viewModelScope.launch(Dispatchers.IO, block = SkipSyncCoroutine(this, currentPos, null, 1) as suspend CoroutineScope.() -> Unit); AppLogger.info("Wysłano raport skipowania dla ${getMediaData().contentTitle} w $currentPos ms") } }
            // If there is no next episode or the lookup fails, nothing is sent and no collector
            // hears anything.
            viewModelScope.launch { val seriesInfo = fetchSeriesInfo(getMediaData().seriesIdForPlayback); val nextEpisode = seriesInfo?.let { findNextEpisode(it) }; if (nextEpisode != null) nextEpisodeChannel.send(nextEpisode) }
            return
        }
        viewModelScope.launch { saveRecentlyWatched(true) }
    }
    /**
     * Returns null for id -1, a non-2xx answer or any exception, so callers cannot tell a failure
     * from a missing series.
     */
    suspend fun fetchSeriesInfo(seriesId: Int): SeriesInfo? {
        if (seriesId == -1) { AppLogger.warn("Podano nieprawidłowe ID serialu."); return null }
        return try { val response = ApiClientFactory.create(getMediaData().serverUrl).getSeriesInfo(getMediaData().username, getMediaData().password, seriesId).awaitResponse(); if (response.isSuccessful) response.body() else { AppLogger.warn("Nie udało się pobrać informacji o serialu. Kod: ${response.code()}"); null } } catch (e: Exception) { AppLogger.error("Wyjątek podczas pobierania informacji o serialu.", e); null }
    }

    /**
     * Returns true only for a 2xx answer. A bad server URL, an IOException or an exception thrown
     * before the request goes out all give false.
     */
    suspend fun kickConnection(): Boolean {
        try {
            // A new 32-character hex salt is made for each call.
            val salt = UUID.randomUUID().toString().replace("-", "")
            val serverUrl = getMediaData().serverUrl.trim().removeSuffix("/")
            val baseUrl = "$serverUrl/".toHttpUrlOrNull()
            if (baseUrl == null) { AppLogger.warn("kickConnection: nieprawidłowy serverUrl: '${serverUrl.take(100)}'"); return false }
            val url = baseUrl.newBuilder().encodedPath("/").addPathSegment("player_api.php").addQueryParameter("username", getMediaData().username).addQueryParameter("password", getMediaData().password).addQueryParameter("action", "kick_user").addQueryParameter("salt", salt).build()
            AppLogger.info("Wysyłanie komendy KICK z losowym kluczem: $salt")
            val request = Request.Builder().url(url).header("User-Agent", "PlayerApp/1.0").build()
            val call = httpClient.newCall(request)
            // The callback is bridged into the coroutine, and cancelling the coroutine cancels the
            // HTTP call.
            return suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation { call.cancel() }
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) { continuation.resume(false) }
                    // use closes the response after its status is read, so the unread body is not
                    // leaked.
                    override fun onResponse(call: Call, response: Response) { response.use { continuation.resume(it.isSuccessful) } }
                })
            }
        } catch (e: Exception) {
            AppLogger.error("Błąd podczas próby wyrzucenia użytkownika", e)
        }
        return false
    }

    /**
     * Only VOD that is not catch-up keeps a resume position, stored per streamId.
     */
    fun savePlaybackPosition() {
        val engine = player?.player ?: return
        // -9223372036854775807 marks an unknown duration
        val duration = engine.duration.takeIf { it != -9223372036854775807L } ?: getMediaData().durationFromApi
        val media = getMediaData()
        val position = engine.currentPosition
        val mmkv = settings.storage
        if (media.isVod && !media.isArchive) {
            val key = "playback_position_" + media.streamId
            // Stores the position when it is more than 5 s in and more than 5 s before the end, or
            // when the duration is unknown. With a duration of 600,000 ms, 300,000 is stored.
            if (position > 5000L && (duration <= 0L || position < duration - 5000L)) { mmkv.encode(key, position); return }
            // A position near the start or end removes the stored key, so 597,000 of 600,000 or
            // 3,000 both clear it. Position 0 leaves an existing key.
            if (position > 0L && mmkv.containsKey(key)) { mmkv.removeValueForKey(key) }
        }
    }

    /**
     * Only series and VOD are recorded, and live media returns early. When finished is true, the
     * full duration is stored as the watched position.
     */
    fun saveRecentlyWatched(finished: Boolean) {
        if (isStreamStarting) return
        if (!hasMediaData) return
        val engine = player?.player ?: return
        // -9223372036854775807 marks an unknown duration
        val duration = engine.duration.takeIf { it != -9223372036854775807L } ?: getMediaData().durationFromApi
        val watchedPosition = if (finished) duration else engine.currentPosition
        val type = when { getMediaData().isSeries -> "series"; getMediaData().isVod -> "vod"; else -> return }
        val contentId = if (type == "series") getMediaData().seriesIdForPlayback else getMediaData().streamId; val episodeId = if (type == "series") getMediaData().streamId.toString() else null
        val id = RecentlyWatchedItem.generateId(getMediaData().playlistNameForRecent, type, contentId, episodeId)
        // An unfinished item under 1 s is deleted instead of stored, so opening and closing at
        // once removes its row.
        if (!finished && watchedPosition < 1000L) {
            viewModelScope.launch(Dispatchers.IO) { database.recentlyWatchedDao().deleteById(id) }
            AppLogger.info("RecentlyWatched - Removed VOD/Series item (played < 1s): Name='${getMediaData().contentTitle}', Type='$type'")
            return
        }
        // An unknown season or episode (-1) is stored as null.
        val item = RecentlyWatchedItem(id = id, streamId = contentId, name = getMediaData().contentTitle, streamIcon = if (type == "vod") getMediaData().vodIconUrl else getMediaData().seriesCoverUrl, categoryId = getMediaData().categoryId, type = type, username = getMediaData().username, password = getMediaData().password, timestamp = System.currentTimeMillis(), vodDuration = duration, vodPlaybackPosition = watchedPosition, seriesEpisodeId = episodeId, seriesSeasonNumber = if (type == "series" && getMediaData().seasonNumber != -1) getMediaData().seasonNumber else null, seriesEpisodeNumber = if (type == "series" && getMediaData().episodeNumber != -1) getMediaData().episodeNumber else null, containerExtension = getMediaData().containerExtension, serverUrl = getMediaData().serverUrl)
        // Insert and trim run in one coroutine on the IO dispatcher, so the trim sees the new row.
        viewModelScope.launch(Dispatchers.IO) {
            database.recentlyWatchedDao().insert(item)
            // The type keeps its newest 30 of the playlist whose name starts the id.
            database.recentlyWatchedDao().trimOldEntries(type, 30, id.substringBefore('_'))
        }
        // This logs before the database write has finished.
        AppLogger.info("RecentlyWatched - Saved VOD/Series item: Name='${item.name}', Type='$type', Position=$watchedPosition, Duration=$duration")
    }

    /**
     * All jobs are cancelled first. New ones start only while the engine reports playing; VOD
     * saves its position every 10 s, while other types refresh the EPG once a minute and restart a
     * player still buffering after 15 s.
     */
    fun startPlaybackJobs() { cancelAllJobs(); val engine = player?.player ?: return; if (!engine.isPlaying) return; when { !getMediaData().isVod -> loadJob = viewModelScope.launch { runEpgUpdates(this) }; else -> playbackJob = viewModelScope.launch { runPositionSaver(this) } }; when { getMediaData().isSeries -> subtitleJob = viewModelScope.launch { checkNextEpisode(); runSkipWatcher(this) }; else -> {} }; when { !getMediaData().isVod -> nextEpisodeJob = viewModelScope.launch { runNextEpisodeCheck(this) }; else -> {} } }
    /**
     * The position is read before the release, so the new player resumes where the old one
     * stopped.
     */
    fun restartPlayer() {
        val pos = player?.player?.currentPosition ?: 0L
        val manager = player
        var restarted = false
        if (manager != null) {
            val media = getMediaData()
            val playWhenReady = settings.playWhenReady
            val streamUrl = media.streamUrl
            // A URL that does not normalize is not restarted, and playback falls through to a kick
            // request.
            if (StreamUrls.normalize(streamUrl) == null) {
                AppLogger.warn("restartPlayer: Nieprawidłowy URL strumienia: %s", UrlSanitizer.sanitize(streamUrl).take(200))
            } else {
                manager.releasePlayer()
                restarted = manager.initializePlayer(media, pos, playWhenReady)
            }
        }
        // Here, unlike playChannel, a successful kick does not restart the player.
        if (!restarted) { viewModelScope.launch { kickConnection() } }
    }
    /**
     * This cancels the watchdog but does not unlock creditsDetector. startPlaybackJobs calls this
     * too, so it also stops a running kick sequence.
     */
    private fun cancelAllJobs() { loadJob?.cancel(); playbackJob?.cancel(); kickJob?.cancel(); subtitleJob?.cancel(); nextEpisodeJob?.cancel(); nextEpisodeTriggerJob?.cancel() }
    override fun onCleared() { cancelAllJobs(); AppLogger.info("PlayerViewModel wyczyszczony.") }
}

/** The media being played ([PlayerViewModel.getMediaData]) under the name ChannelSwitchCoroutine reads. */
val PlayerViewModel.mediaData: MediaData get() = getMediaData()
