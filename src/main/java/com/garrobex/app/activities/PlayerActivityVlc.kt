package com.garrobex.app.activities

import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.garrobex.app.R
import com.garrobex.app.db.AppDatabase
import com.garrobex.app.models.Episode
import com.garrobex.app.models.RecentlyWatchedItem
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import unnamed.AppLogger
import unnamed.NextEpisodeCoroutine
import unnamed.ParentalControlStore
import unnamed.SkipTimeFetcher
import unnamed.Toaster

/**
 * The libVLC player, used when MMKV `selected_player` is "vlc" (VlcSupportGate): plays the
 * STREAM_URL a list started it with. The aspect ratio, audio and subtitle tracks and the playback
 * speed are kept per stream (vlc_aspect_ratio_<id>, vlc_audio_track_id_<id>,
 * vlc_subtitle_track_id_<id>, vlc_playback_speed_<id>). A movie or episode saves its position and
 * its recently watched entry when the screen is left or playback ends; an episode that ends goes on
 * to the next one of its series when there is one (NextEpisodeCoroutine).
 */
@AndroidEntryPoint
class PlayerActivityVlc : Hilt_PlayerActivityVlc() {

    companion object {
        /** The controls hide after this long without input. */
        const val CONTROLS_HIDE_DELAY_MS = 5000L

        /** The aspect ratios offered, by index; null is the best fit. */
        val ASPECT_RATIOS = arrayOf<String?>(null, "16:9", "4:3", "21:9", "1:1")

        /** Seconds as h:mm:ss, or m:ss under an hour. */
        @JvmStatic
        fun formatTime(seconds: Long): String {
            val s = if (seconds < 0) 0 else seconds
            val h = s / 3600
            val m = (s % 3600) / 60
            val sec = s % 60
            return if (h > 0) String.format(Locale.US, "%d:%02d:%02d", h, m, sec) else String.format(Locale.US, "%d:%02d", m, sec)
        }

        /**
         * Plays [episode] of the same series in [activity] from its start, as the list would have
         * started it: its stream URL, id, numbers and title; then checks for the episode after it.
         */
        @JvmStatic
        fun playEpisode(activity: PlayerActivityVlc, episode: Episode) = with(activity) {
            releasePlayer()
            streamUrl = episode.generateStreamUrl(serverUrl ?: "", username ?: "", password ?: "")
            streamId = episode.id.toIntOrNull() ?: -1
            seasonNumber = episode.season
            episodeNumber = episode.episode_num
            channelName = episode.title ?: getString(R.string.unknown_episode)
            intent.putExtra("CONTAINER_EXTENSION", episode.container_extension)
            binding.titleText.text = channelName
            durationMs = 0L
            tracksRestored = false
            playbackStarted = false
            hasNextEpisode = false
            aspectRatioIndex = mmkvStore.decodeInt("vlc_aspect_ratio_$playbackKey", 0)
            startPlayback(0L)
            loadingNextEpisode = false
            checkNextEpisode()
        }
    }

    /** The views the player looks up in activity_player_vlc. */
    class Binding(val root: View) {
        val videoLayout: FrameLayout = root.findViewById(R.id.vlc_video_layout)
        val controls: LinearLayout = root.findViewById(R.id.vlc_controls)
        val titleText: TextView = root.findViewById(R.id.vlc_title)
        val seekBar: SeekBar = root.findViewById(R.id.vlc_seek_bar)
        val positionText: TextView = root.findViewById(R.id.vlc_position_text)
        val timeText: TextView = root.findViewById(R.id.vlc_time_text)
    }

    @Inject lateinit var mmkvStore: MMKV

    @Inject lateinit var database: AppDatabase

    @Inject lateinit var parentalControlManager: ParentalControlStore

    /** The community skip times (Firestore); NextEpisodeCoroutine mode 1 reads this episode's. */
    @Inject lateinit var skipRepository: SkipTimeFetcher

    /** The store the per-stream choices are kept in. */
    val prefs: MMKV get() = mmkvStore

    /** The suffix of the per-stream MMKV keys: the stream id. */
    val playbackKey: String get() = streamId.toString()

    /** The playback speed chosen for this stream. */
    @JvmField var playbackSpeed = 1f

    lateinit var binding: Binding

    var libVLC: LibVLC? = null

    var mediaPlayer: MediaPlayer? = null

    val mainHandler = Handler(Looper.getMainLooper())

    var streamUrl: String = ""
    @JvmField var streamId: Int = -1
    var isVod = false

    /** The panel credentials and server the list started the player with. */
    @JvmField var serverUrl: String? = null
    @JvmField var username: String? = null
    @JvmField var password: String? = null

    /** The series of an episode (SERIES_ID_FOR_RECENT), else -1. */
    @JvmField var seriesId: Int = -1
    var isSeries = false

    /** The title shown (CHANNEL_NAME), saved as the recently watched name. */
    var channelName: String = ""

    /** Season and episode number of an episode (SEASON_/EPISODE_NUMBER_FOR_RECENT), else -1. */
    @JvmField var seasonNumber = -1
    @JvmField var episodeNumber = -1

    /** True once NextEpisodeCoroutine (mode 0) found an episode after this one. */
    var hasNextEpisode = false

    /** True while the next episode is looked up and started (NextEpisodeCoroutine, other modes). */
    var loadingNextEpisode = false

    /** The community skip time of this episode in ms (NextEpisodeCoroutine mode 1), -1 while unknown. */
    var communitySkipTimeMs = -1L

    /** The channels to switch through; VlcPlaybackCoroutine kind 1 leaves it empty when they cannot be read. */
    @JvmField var channelList: List<*> = emptyList<Any>()
    @JvmField var channelListReady = false

    /** True from the first Playing event on. */
    var playbackStarted = false
        private set

    /** True while the seek bar is dragged. */
    var pendingFinish = false

    var controlsVisible = false
        private set

    @JvmField var aspectRatioIndex = 0

    /** The stream length in ms, from the engine or else the list's DURATION. */
    private var durationMs = 0L

    private var tracksRestored = false

    /** True while vodProgressRunnable is scheduled. */
    var vodProgressActive = false

    val hideControlsRunnable = Runnable { hideControls() }

    /** Moves the seek bar and the position text with the playback time, once a second. */
    val vodProgressRunnable: Runnable = object : Runnable {
        override fun run() {
            val player = mediaPlayer ?: return
            updateProgress(player.time)
            mainHandler.postDelayed(this, 1000L)
        }
    }

    private val eventListener = MediaPlayer.EventListener { event ->
        val player = mediaPlayer ?: return@EventListener
        when (event.type) {
            MediaPlayer.Event.Playing -> {
                playbackStarted = true
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                if (!tracksRestored) {
                    tracksRestored = true
                    restoreSavedChoices(player)
                }
                if ((isVod || isSeries) && !vodProgressActive && !pendingFinish) {
                    vodProgressActive = true
                    mainHandler.post(vodProgressRunnable)
                }
            }
            MediaPlayer.Event.Paused, MediaPlayer.Event.Stopped ->
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            MediaPlayer.Event.LengthChanged -> if (event.lengthChanged > 0) {
                durationMs = event.lengthChanged
                binding.seekBar.max = durationMs.toInt()
                binding.timeText.text = formatTime(durationMs / 1000)
            }
            MediaPlayer.Event.TimeChanged -> if (!pendingFinish) updateProgress(event.timeChanged)
            MediaPlayer.Event.EndReached -> {
                // A movie or episode that ran to its end is saved as watched to the end.
                saveRecentlyWatched(true)
                // An episode with one after it goes on to it; anything else closes the player.
                if (isSeries && hasNextEpisode && !loadingNextEpisode) {
                    loadingNextEpisode = true
                    lifecycleScope.launch { NextEpisodeCoroutine(this@PlayerActivityVlc, null, 2).invoke(this) }
                } else {
                    stopPlaybackAndFinish(true)
                }
            }
            MediaPlayer.Event.EncounteredError -> {
                AppLogger.instance.tag("PlayerActivityVlc").warn("Playback error for %s", streamUrl)
                Toaster.show(this, getString(R.string.error_invalid_stream_url), 1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding(LayoutInflater.from(this).inflate(R.layout.activity_player_vlc, null))
        setContentView(binding.root)

        streamUrl = intent.getStringExtra("STREAM_URL") ?: ""
        if (streamUrl.isBlank()) {
            Toaster.show(this, getString(R.string.error_invalid_stream_url), 1)
            finish()
            return
        }
        streamId = intent.getIntExtra("streamId", -1)
        isVod = intent.getBooleanExtra("IS_VOD", false)
        isSeries = intent.getBooleanExtra("IS_SERIES", false)
        serverUrl = intent.getStringExtra("serverUrl")
        username = intent.getStringExtra("username")
        password = intent.getStringExtra("password")
        seriesId = intent.getIntExtra("SERIES_ID_FOR_RECENT", -1)
        // DURATION comes in seconds.
        durationMs = intent.getLongExtra("DURATION", 0L) * 1000L
        channelName = intent.getStringExtra("CHANNEL_NAME") ?: ""
        seasonNumber = intent.getIntExtra("SEASON_NUMBER_FOR_RECENT", -1)
        episodeNumber = intent.getIntExtra("EPISODE_NUMBER_FOR_RECENT", -1)
        binding.titleText.text = channelName
        if (durationMs > 0) {
            binding.seekBar.max = durationMs.toInt()
            binding.timeText.text = formatTime(durationMs / 1000)
        }
        binding.seekBar.setOnSeekBarChangeListener(VodSeekBarListener(this))
        binding.root.setOnClickListener { if (controlsVisible) hideControls() else showControls() }
        onBackPressedDispatcher.addCallback(this, VlcBackPressCallback(this))
        aspectRatioIndex = mmkvStore.decodeInt("vlc_aspect_ratio_$playbackKey", 0)

        startPlayback(savedInstanceState?.getLong("current_position", 0L) ?: 0L)
        checkNextEpisode()
    }

    /** For an episode: whether one follows it (hasNextEpisode). */
    private fun checkNextEpisode() {
        if (isSeries && seasonNumber != -1 && episodeNumber != -1) {
            lifecycleScope.launch { NextEpisodeCoroutine(this@PlayerActivityVlc, null, 0).invoke(this) }
        }
    }

    /** Ends playback after the last episode (or a failed switch) and closes the player. */
    fun endPlayback() = stopPlaybackAndFinish(true)

    /** Hands the stream URL to libVLC and starts it, at [startMs] when that is past the start. */
    private fun startPlayback(startMs: Long) {
        val vlc = LibVLC(this, arrayListOf("--network-caching=1500"))
        libVLC = vlc
        val player = MediaPlayer(vlc)
        mediaPlayer = player
        player.setEventListener(eventListener)
        val media = Media(vlc, Uri.parse(streamUrl))
        player.media = media
        media.release()
        binding.videoLayout.addOnLayoutChangeListener(OneShotLayoutListener(this))
        player.play()
        if (startMs > 0 && (isVod || isSeries)) player.time = startMs
        AppLogger.instance.tag("PlayerActivityVlc").debug("Playing %s", streamUrl)
    }

    /** The saved aspect ratio, speed and tracks of this stream, applied once playback starts. */
    private fun restoreSavedChoices(player: MediaPlayer) {
        applyAspectRatio(player, aspectRatioIndex)
        val speed = mmkvStore.decodeFloat("vlc_playback_speed_$playbackKey", 1f)
        if (speed > 0f) { player.rate = speed; playbackSpeed = speed }
        val audio = mmkvStore.decodeInt("vlc_audio_track_id_$playbackKey", -1)
        if (audio != -1) player.setAudioTrack(audio)
        val subtitle = mmkvStore.decodeInt("vlc_subtitle_track_id_$playbackKey", -1)
        if (subtitle != -1) player.setSpuTrack(subtitle)
    }

    /** Applies and keeps the aspect ratio of [index] in ASPECT_RATIOS. */
    fun applyAspectRatio(player: MediaPlayer, index: Int) {
        val i = if (index in ASPECT_RATIOS.indices) index else 0
        aspectRatioIndex = i
        player.aspectRatio = ASPECT_RATIOS[i]
        player.scale = 0f
        mmkvStore.encode("vlc_aspect_ratio_$playbackKey", i)
    }

    fun setPlaybackSpeed(speed: Float) {
        mediaPlayer?.rate = speed
        playbackSpeed = speed
        mmkvStore.encode("vlc_playback_speed_$playbackKey", speed)
    }

    fun selectAudioTrack(trackId: Int) {
        mediaPlayer?.setAudioTrack(trackId)
        mmkvStore.encode("vlc_audio_track_id_$playbackKey", trackId)
    }

    fun selectSubtitleTrack(trackId: Int) {
        mediaPlayer?.setSpuTrack(trackId)
        mmkvStore.encode("vlc_subtitle_track_id_$playbackKey", trackId)
    }

    private fun updateProgress(timeMs: Long) {
        if (!isVod && !isSeries) return
        binding.seekBar.progress = timeMs.toInt()
        binding.positionText.text = formatTime(timeMs / 1000)
    }

    fun showControls() {
        controlsVisible = true
        binding.controls.visibility = View.VISIBLE
        scheduleControlsHide()
    }

    fun hideControls() {
        controlsVisible = false
        mainHandler.removeCallbacks(hideControlsRunnable)
        binding.controls.visibility = View.GONE
    }

    fun scheduleControlsHide() {
        mainHandler.removeCallbacks(hideControlsRunnable)
        if (controlsVisible) mainHandler.postDelayed(hideControlsRunnable, CONTROLS_HIDE_DELAY_MS)
    }

    /** Saves the progress (unless [ended] already saved it), releases libVLC and closes the screen. */
    fun stopPlaybackAndFinish(ended: Boolean) {
        if (!ended) saveProgress()
        releasePlayer()
        finish()
    }

    private fun saveProgress() {
        val player = mediaPlayer ?: return
        if (!playbackStarted || (!isVod && !isSeries)) return
        mmkvStore.encode("playback_position_$streamId", player.time)
        saveRecentlyWatched(false)
    }

    /** The recently watched entry of a movie or episode, as PlayerViewModel.saveRecentlyWatched writes it. */
    fun saveRecentlyWatched(finished: Boolean) {
        val player = mediaPlayer ?: return
        val type = when { isSeries -> "series"; isVod -> "vod"; else -> return }
        val duration = if (player.length > 0) player.length else durationMs
        val watchedPosition = if (finished) duration else player.time
        val contentId = if (type == "series") seriesId else streamId
        val episodeId = if (type == "series") streamId.toString() else null
        val playlistName = intent.getStringExtra("PLAYLIST_NAME") ?: "default"
        val id = RecentlyWatchedItem.generateId(playlistName, type, contentId, episodeId)
        val dao = database.recentlyWatchedDao()
        // Playback under 1 s that did not finish removes the entry instead of saving it.
        if (!finished && watchedPosition < 1000L) {
            lifecycleScope.launch(Dispatchers.IO) { dao.deleteById(id) }
            return
        }
        val season = seasonNumber
        val episode = episodeNumber
        val item = RecentlyWatchedItem(id = id, streamId = contentId, name = channelName, streamIcon = if (type == "vod") intent.getStringExtra("VOD_ICON_URL") else intent.getStringExtra("SERIES_COVER_URL"), categoryId = intent.getStringExtra("CATEGORY_ID"), type = type, username = username ?: "", password = password ?: "", timestamp = System.currentTimeMillis(), vodDuration = duration, vodPlaybackPosition = watchedPosition, seriesEpisodeId = episodeId, seriesSeasonNumber = if (type == "series" && season != -1) season else null, seriesEpisodeNumber = if (type == "series" && episode != -1) episode else null, containerExtension = intent.getStringExtra("CONTAINER_EXTENSION"), serverUrl = serverUrl ?: "")
        lifecycleScope.launch(Dispatchers.IO) { dao.insert(item) }
        AppLogger.instance.tag("PlayerActivityVlc").info("RecentlyWatched - Saved %s at %d of %d", item.name, watchedPosition, duration)
    }

    private fun releasePlayer() {
        mainHandler.removeCallbacks(vodProgressRunnable)
        mainHandler.removeCallbacks(hideControlsRunnable)
        vodProgressActive = false
        mediaPlayer?.let { it.stop(); it.release() }
        mediaPlayer = null
        libVLC?.release()
        libVLC = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mediaPlayer?.let { outState.putLong("current_position", it.time) }
    }

    override fun onPause() {
        super.onPause()
        saveProgress()
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer?.pause()
    }

    override fun onDestroy() {
        releasePlayer()
        super.onDestroy()
    }
}
