package com.garrobex.app.activities

import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.garrobex.app.R
import com.garrobex.app.db.AppDatabase
import com.garrobex.app.models.Channel
import com.garrobex.app.models.EpgEntry
import com.garrobex.app.models.Episode
import com.garrobex.app.models.RecentlyWatchedItem
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.videolan.libvlc.LibVLC
import org.videolan.libvlc.Media
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IMedia
import unnamed.AppLogger
import unnamed.CreditsDetector
import unnamed.DialogActionListener
import unnamed.DialogClickListener
import unnamed.NextEpisodeCoroutine
import unnamed.ParentalControlStore
import unnamed.PlayerBinding2
import unnamed.PlayerControlsListener
import unnamed.PlayerTask
import unnamed.PlayerTaskRunnable
import unnamed.SkipTimeFetcher
import unnamed.Toaster
import unnamed.TrackRestoreRunnable
import unnamed.VlcPlaybackCoroutine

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

    companion object : unnamed.VlcPlayerCompanion {
        /** The controls hide after this long without input. */
        const val CONTROLS_HIDE_DELAY_MS = 5000L

        /** The playback speeds the settings dialog offers (DialogClickListener kind 4). */
        val PLAYBACK_SPEEDS = arrayOf(0.5f, 0.75f, 1f, 1.25f, 1.5f, 2f)

        /** How long after the start of playback the saved tracks are restored (TrackRestoreRunnable). */
        const val TRACK_RESTORE_DELAY_MS = 1500L

        /** The TextureView libVLC draws into under [root] (searched depth first), null when there is none (CreditsDetector). */
        @JvmStatic
        fun findTextureView(root: android.view.ViewGroup): android.view.TextureView? {
            for (i in 0 until root.childCount) {
                val child = root.getChildAt(i)
                if (child is android.view.TextureView) return child
                if (child is android.view.ViewGroup) findTextureView(child)?.let { return it }
            }
            return null
        }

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
            vodMediaDuration = 0L
            tracksRestored = false
            playbackStarted = false
            hasNextEpisode = false
            // The previous episode's community skip time does not hold for this one.
            communitySkipTimeMs = -1L
            creditsStartMs = -1L
            aspectRatioIndex = mmkvStore.decodeInt("vlc_aspect_ratio_$playbackKey", 0)
            startPlayback(0L)
            loadingNextEpisode = false
            checkNextEpisode()
        }
    }

    @Inject lateinit var mmkvStore: MMKV

    @Inject lateinit var database: AppDatabase

    @Inject lateinit var parentalControlManager: ParentalControlStore

    /** The community skip times (Firestore); NextEpisodeCoroutine mode 1 reads this episode's. */
    @Inject lateinit var skipRepository: SkipTimeFetcher

    /** The store the per-stream choices are kept in. */
    val prefs: MMKV get() = mmkvStore
    val mmkv: MMKV get() = mmkvStore

    /** The suffix of the per-stream MMKV keys: the stream id. */
    val playbackKey: String get() = streamId.toString()

    /** The playback speed chosen for this stream. */
    @JvmField var playbackSpeed = 1f

    lateinit var binding: PlayerBinding2

    var libVLC: LibVLC? = null

    @JvmField var mediaPlayer: MediaPlayer? = null

    /** The "releasing" flags of this player and its LibVLC (PlayerTask), fresh for each player. */
    private var playerReleasing = AtomicBoolean()
    private var vlcReleasing = AtomicBoolean()

    /** Counts the starts of playback; a track restore scheduled for an earlier one is dropped. */
    @JvmField var sessionId = 0L

    /** The local credits detection of an episode (CreditsDetector), cancelled once credits are confirmed or the OSD opens. */
    @JvmField var playbackJob: kotlinx.coroutines.Job? = null

    /** The ids of the audio and subtitle tracks in use, as TrackRestoreRunnable and ESSelected report them. */
    @JvmField var audioTrackId: String? = null
    @JvmField var subtitleTrackId: String? = null

    @JvmField val mainHandler = Handler(Looper.getMainLooper())

    /** True on a TV (leanback): the skip button takes the focus when it appears. */
    @JvmField var isTvDevice = false

    var streamUrl: String = ""
    @JvmField var streamId: Int = -1
    @JvmField var isVod = false

    /** The panel credentials and server the list started the player with. */
    @JvmField var serverUrl: String? = null
    @JvmField var username: String? = null
    @JvmField var password: String? = null

    /** The series of an episode (SERIES_ID_FOR_RECENT), else -1. */
    @JvmField var seriesId: Int = -1
    @JvmField var isSeries = false

    /** The title shown (CHANNEL_NAME), saved as the recently watched name. */
    var channelName: String = ""

    /** Season and episode number of an episode (SEASON_/EPISODE_NUMBER_FOR_RECENT), else -1. */
    @JvmField var seasonNumber = -1
    @JvmField var episodeNumber = -1

    /** True once NextEpisodeCoroutine (mode 0) found an episode after this one: the skip button shows near the end. */
    @JvmField var channelLoadPending = false
    var hasNextEpisode: Boolean
        get() = channelLoadPending
        set(value) { channelLoadPending = value }

    /** True while the next episode is looked up and started (NextEpisodeCoroutine, other modes). */
    var loadingNextEpisode = false

    /** The community skip time of this episode in ms (NextEpisodeCoroutine mode 1), -1 while unknown. */
    @JvmField var communitySkipTimeMs = -1L

    /** Where detected credits begin in ms, -1 while none are (the skip button shows from there). */
    @JvmField var creditsStartMs = -1L

    /** The saved position the resume prompt offers (PlayerTaskRunnable kind 3), in ms. */
    @JvmField var currentPosition = 0L

    /** The channels to switch through; VlcPlaybackCoroutine kind 1 leaves it empty when they cannot be read. */
    @JvmField var channelList: List<*> = emptyList<Any>()
    @JvmField var channelListReady = false

    /** True from the first Playing event on. */
    var playbackStarted = false
        private set

    /** True while the seek bar is dragged. */
    @JvmField var pendingFinish = false

    @JvmField var controlsVisible = false

    @JvmField var aspectRatioIndex = 0

    /** The stream length in ms, from the engine or else the list's DURATION. */
    @JvmField var vodMediaDuration = 0L

    private var tracksRestored = false

    /** True while vodProgressRunnable is scheduled. */
    @JvmField var vodProgressActive = false

    /** True while epgProgressRunnable / savePositionRunnable are scheduled. */
    @JvmField var epgProgressActive = false
    @JvmField var savePositionActive = false

    /** Hides the controls (kind 4). */
    val hideControlsRunnable: Runnable = PlayerTaskRunnable(this, 4)

    /** Moves the seek bar, the times and the skip button with playback, once a second (kind 10). */
    val vodProgressRunnable: Runnable = PlayerTaskRunnable(this, 10)

    /** A live channel's programme progress, once a minute (kind 6). */
    val epgProgressRunnable: Runnable = PlayerTaskRunnable(this, 6)

    /** Saves a movie's or episode's position every 10 s (kind 9). */
    val savePositionRunnable: Runnable = PlayerTaskRunnable(this, 9)

    /** The current programme of a live channel (EPG_CHANNEL_ID), once read. */
    private var currentProgram: EpgEntry? = null

    private val eventListener = MediaPlayer.EventListener { event ->
        val player = mediaPlayer ?: return@EventListener
        when (event.type) {
            MediaPlayer.Event.Playing -> {
                playbackStarted = true
                binding.loadingOverlay.visibility = View.GONE
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                if (!tracksRestored) {
                    restoreSavedChoices(player)
                }
                if ((isVod || isSeries) && !vodProgressActive && !pendingFinish) {
                    vodProgressActive = true
                    mainHandler.post(vodProgressRunnable)
                }
                // An episode looks for its end credits in the picture (CreditsDetector).
                if (isSeries && playbackJob == null) playbackJob = lifecycleScope.launch { CreditsDetector(this, this@PlayerActivityVlc) }
                if ((isVod || isSeries) && !savePositionActive) { savePositionActive = true; mainHandler.postDelayed(savePositionRunnable, 10000L) }
                if (!isVod && !isSeries && !epgProgressActive) { epgProgressActive = true; mainHandler.post(epgProgressRunnable) }
            }
            MediaPlayer.Event.Paused, MediaPlayer.Event.Stopped ->
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            MediaPlayer.Event.LengthChanged -> if (event.lengthChanged > 0) {
                vodMediaDuration = event.lengthChanged
                binding.progressBar.max = vodMediaDuration.toInt()
                binding.durationText.text = formatTime(vodMediaDuration / 1000)
            }
            // A track chosen once the saved ones are restored is kept for this stream.
            MediaPlayer.Event.ESSelected -> if (tracksRestored) {
                val id = event.esChangedID
                when (event.esChangedType) {
                    IMedia.Track.Type.Audio -> { audioTrackId = id; mmkvStore.encode("vlc_audio_track_id_$playbackKey", id) }
                    IMedia.Track.Type.Text -> { subtitleTrackId = id; mmkvStore.encode("vlc_subtitle_track_id_$playbackKey", id) }
                }
            }
            MediaPlayer.Event.EndReached -> {
                // A movie or episode that ran to its end is saved as watched to the end.
                saveRecentlyWatched(true)
                // An episode with one after it goes on to it; anything else closes the player.
                if (isSeries && hasNextEpisode && !loadingNextEpisode) {
                    playNextEpisode()
                } else {
                    stopPlaybackAndFinish(true)
                }
            }
            MediaPlayer.Event.EncounteredError -> {
                binding.loadingOverlay.visibility = View.GONE
                AppLogger.instance.tag("PlayerActivityVlc").warn("Playback error for %s", streamUrl)
                Toaster.show(this, getString(R.string.error_invalid_stream_url), Toast.LENGTH_LONG)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerBinding2.inflate(LayoutInflater.from(this))
        setContentView(binding.root)

        streamUrl = intent.getStringExtra("STREAM_URL") ?: ""
        if (streamUrl.isBlank()) {
            Toaster.show(this, getString(R.string.error_invalid_stream_url), Toast.LENGTH_LONG)
            finish()
            return
        }
        streamId = intent.getIntExtra("streamId", -1)
        isVod = intent.getBooleanExtra("IS_VOD", false)
        isSeries = intent.getBooleanExtra("IS_SERIES", false)
        isTvDevice = packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
        serverUrl = intent.getStringExtra("serverUrl")
        username = intent.getStringExtra("username")
        password = intent.getStringExtra("password")
        seriesId = intent.getIntExtra("SERIES_ID_FOR_RECENT", -1)
        // DURATION comes in seconds.
        vodMediaDuration = intent.getLongExtra("DURATION", 0L) * 1000L
        channelName = intent.getStringExtra("CHANNEL_NAME") ?: ""
        seasonNumber = intent.getIntExtra("SEASON_NUMBER_FOR_RECENT", -1)
        episodeNumber = intent.getIntExtra("EPISODE_NUMBER_FOR_RECENT", -1)
        binding.titleText.text = channelName
        if (vodMediaDuration > 0) {
            binding.progressBar.max = vodMediaDuration.toInt()
            binding.durationText.text = formatTime(vodMediaDuration / 1000)
        }
        binding.progressBar.setOnSeekBarChangeListener(VodSeekBarListener(this))
        binding.root.setOnClickListener { if (controlsVisible) hideControls() else showControls() }
        binding.settingsButton.setOnClickListener(PlayerControlsListener(this, 1))
        binding.skipButton.setOnClickListener(PlayerControlsListener(this, 2))
        binding.rewindButton.setOnClickListener(PlayerControlsListener(this, 5))
        binding.playPauseButton.setOnClickListener(PlayerControlsListener(this, 6))
        binding.fastForwardButton.setOnClickListener(PlayerControlsListener(this, 7))
        onBackPressedDispatcher.addCallback(this, VlcBackPressCallback(this))
        aspectRatioIndex = mmkvStore.decodeInt("vlc_aspect_ratio_$playbackKey", 0)

        // A stream handed over by the Media3 player goes on where it was (start_position).
        val startMs = savedInstanceState?.getLong("current_position", 0L) ?: intent.getLongExtra("start_position", 0L)
        startPlayback(startMs)
        // A movie or episode left part-way offers to go on from there (PlayerTaskRunnable kind 3).
        currentPosition = if (savedInstanceState == null && startMs == 0L && (isVod || isSeries)) mmkvStore.decodeLong("playback_position_$streamId", 0L) else 0L
        if (currentPosition > 0L) mainHandler.post(PlayerTaskRunnable(this, 3))
        checkNextEpisode()
        if (!isVod && !isSeries) loadChannelList()
    }

    /**
     * The live channels of the playing channel's category to switch through (channelList, then
     * channelListReady); when they cannot be read, VlcPlaybackCoroutine kind 1 leaves the list empty.
     */
    private fun loadChannelList() {
        val categoryId = intent.getStringExtra("CATEGORY_ID")
        val playlist = (intent.getStringExtra("PLAYLIST_NAME") ?: "default").replace(Regex("[^a-zA-Z0-9]"), "")
        lifecycleScope.launch {
            try {
                channelList = if (categoryId.isNullOrBlank()) emptyList<Channel>() else withContext(Dispatchers.IO) {
                    database.channelDao().getChannelsForCategory(categoryId, playlist).sortedWith(ChannelInsertionOrderComparator())
                }
            } catch (e: Exception) {
                AppLogger.instance.tag("PlayerActivityVlc").error("Error loading LIMITED channel list from DB", e)
                VlcPlaybackCoroutine(this@PlayerActivityVlc, null, 1).invoke(this, null)
                return@launch
            }
            channelListReady = true
            AppLogger.instance.tag("PlayerActivityVlc").info("Switch list (category %s) loaded. Count: %d. isChannelListReady = true", categoryId, channelList.size)
        }
    }

    /**
     * Plays the channel [delta] places away in channelList, wrapping at both ends; a channel of a
     * locked category asks for the PIN first (DialogClickListener kind 6).
     */
    fun switchChannel(delta: Int) {
        val list = channelList.filterIsInstance<Channel>()
        if (!channelListReady || list.isEmpty()) return
        val index = list.indexOfFirst { it.stream_id == streamId }
        val channel = list[if (index == -1) (if (delta > 0) 0 else list.size - 1) else Math.floorMod(index + delta, list.size)]
        if (!parentalControlManager.isCategoryLocked(channel.category_id)) return playChannel(channel)
        val view = layoutInflater.inflate(R.layout.dialog_enter_pin, null)
        view.findViewById<TextView>(R.id.dialogTitleTextView).text = getString(R.string.enter_pin_to_access) + " '" + channel.name + "'"
        val onPin = { granted: Boolean -> if (granted) { ParentalControlStore.temporarilyUnlock(channel.category_id); playChannel(channel) } }
        AlertDialog.Builder(this, R.style.DarkAlertDialogTheme).setView(view).setCancelable(false)
            .setPositiveButton(android.R.string.ok, DialogClickListener(6, view.findViewById<EditText>(R.id.pinEditText), this, onPin))
            .setNegativeButton(R.string.cancel, null).show()
    }

    /** Plays [channel] in this screen: its stream URL, id, name and guide id. */
    private fun playChannel(channel: Channel) {
        releasePlayer()
        streamUrl = channel.generateStreamUrl(serverUrl ?: "", username ?: "", password ?: "")
        streamId = channel.stream_id
        channelName = channel.name
        intent.putExtra("EPG_CHANNEL_ID", channel.epg_channel_id)
        binding.titleText.text = channelName
        currentProgram = null
        playbackStarted = false
        aspectRatioIndex = mmkvStore.decodeInt("vlc_aspect_ratio_$playbackKey", 0)
        startPlayback(0L)
    }

    /** On a live channel: channel up/down, and D-pad up/down while the controls are hidden, switch channels. */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        val delta = when (keyCode) {
            KeyEvent.KEYCODE_CHANNEL_UP -> 1
            KeyEvent.KEYCODE_CHANNEL_DOWN -> -1
            KeyEvent.KEYCODE_DPAD_UP -> if (controlsVisible) 0 else 1
            KeyEvent.KEYCODE_DPAD_DOWN -> if (controlsVisible) 0 else -1
            else -> 0
        }
        if (delta == 0 || isVod || isSeries) return super.onKeyDown(keyCode, event)
        switchChannel(delta)
        return true
    }

    /** For an episode: whether one follows it (hasNextEpisode), and its community skip time (communitySkipTimeMs). */
    private fun checkNextEpisode() {
        if (isSeries && seasonNumber != -1 && episodeNumber != -1) {
            lifecycleScope.launch { NextEpisodeCoroutine(this@PlayerActivityVlc, null, 0).invoke(this) }
            lifecycleScope.launch { NextEpisodeCoroutine(this@PlayerActivityVlc, null, 1).invoke(this) }
        }
    }

    /** Looks up the episode after this one and plays it (NextEpisodeCoroutine, mode 2). */
    fun playNextEpisode() {
        if (loadingNextEpisode) return
        loadingNextEpisode = true
        lifecycleScope.launch { NextEpisodeCoroutine(this@PlayerActivityVlc, null, 2).invoke(this) }
    }

    /** Ends playback after the last episode (or a failed switch) and closes the player. */
    fun endPlayback() = stopPlaybackAndFinish(true)

    /** Hands the stream URL to libVLC and starts it, at [startMs] when that is past the start. */
    private fun startPlayback(startMs: Long) {
        sessionId++
        tracksRestored = false
        val player = createMediaPlayer(sessionId)
        val vlc = libVLC!!
        player.setEventListener(eventListener)
        val media = Media(vlc, Uri.parse(streamUrl))
        player.media = media
        media.release()
        binding.videoLayout.addOnLayoutChangeListener(OneShotLayoutListener(this))
        // The loading overlay shows until the stream plays (kind 5).
        mainHandler.post(PlayerTaskRunnable(this, 5))
        player.play()
        if (startMs > 0 && (isVod || isSeries)) player.time = startMs
        AppLogger.instance.tag("PlayerActivityVlc").debug("Playing %s", streamUrl)
    }

    /** Creates libVLC and its media player for the playback session [initTime] (sessionId) and keeps both. */
    fun createMediaPlayer(initTime: Long): MediaPlayer {
        val vlc = LibVLC(this, arrayListOf("--network-caching=1500"))
        libVLC = vlc
        val player = MediaPlayer(vlc)
        mediaPlayer = player
        playerReleasing = AtomicBoolean()
        vlcReleasing = AtomicBoolean()
        return player
    }

    /**
     * The saved aspect ratio and speed of this stream, applied once playback starts; its saved
     * audio and subtitle tracks follow a moment later, once the stream lists them (TrackRestoreRunnable).
     */
    private fun restoreSavedChoices(player: MediaPlayer) {
        applyAspectRatio(player, aspectRatioIndex)
        val speed = mmkvStore.decodeFloat("vlc_playback_speed_$playbackKey", 1f)
        if (speed > 0f) { player.rate = speed; playbackSpeed = speed }
        val restore = TrackRestoreRunnable(sessionId, this, player)
        val session = sessionId
        mainHandler.postDelayed({ if (session == sessionId) { restore.run(); tracksRestored = true } }, TRACK_RESTORE_DELAY_MS)
    }

    /** Applies the aspect ratio of [index]: fit, zoom, fill, 16:9, 4:3, original (libVLC's ScaleType order). */
    fun applyAspectRatio(player: MediaPlayer, index: Int) {
        val i = if (index in MediaPlayer.ScaleType.values().indices) index else 0
        aspectRatioIndex = i
        player.videoScale = MediaPlayer.ScaleType.values()[i]
    }

    /**
     * The player settings: playback speed (DialogClickListener kind 4), aspect ratio and subtitles
     * (PlayerControlsListener kinds 3 and 4) and audio track (DialogActionListener kind 4).
     */
    fun showSettingsDialog() {
        val player = mediaPlayer ?: return
        val items = arrayOf(getString(R.string.playback_speed), getString(R.string.aspect_ratio), getString(R.string.audio_track_button), getString(R.string.subtitles_button))
        AlertDialog.Builder(this, R.style.DarkAlertDialogTheme).setTitle(R.string.player_settings).setItems(items) { dialog, which ->
            dialog.dismiss()
            when (which) {
                0 -> {
                    val labels = PLAYBACK_SPEEDS.map { "${it}x" }.toTypedArray()
                    val checked = PLAYBACK_SPEEDS.indexOfFirst { Math.abs(it - player.rate) <= 0.01f }
                    AlertDialog.Builder(this, R.style.DarkAlertDialogTheme).setTitle(R.string.playback_speed)
                        .setSingleChoiceItems(labels, checked, DialogClickListener(4, PLAYBACK_SPEEDS, player, this)).show()
                }
                1 -> PlayerControlsListener(this, 3).onClick(binding.settingsButton)
                2 -> {
                    val tracks = player.getTracks(IMedia.Track.Type.Audio)
                    if (tracks == null) {
                        Toaster.show(this, getString(R.string.no_audio_tracks), Toast.LENGTH_SHORT)
                    } else {
                        val current = player.getSelectedTrack(IMedia.Track.Type.Audio)?.id
                        val names = ArrayList(tracks.map { it.name ?: it.id })
                        val adapter = ArrayAdapter(this, R.layout.dialog_single_choice_item, android.R.id.text1, names)
                        AlertDialog.Builder(this, R.style.DarkAlertDialogTheme).setTitle(R.string.audio_track_button)
                            .setSingleChoiceItems(adapter, tracks.indexOfFirst { it.id == current }, DialogActionListener(tracks, current, names, player, 4)).show()
                    }
                }
                else -> PlayerControlsListener(this, 4).onClick(binding.settingsButton)
            }
        }.show()
    }

    /** Shows the current programme of a live channel and how far it has run on the seek bar. */
    fun updateProgramProgress() {
        val epgId = intent.getStringExtra("EPG_CHANNEL_ID") ?: return
        val nowSec = System.currentTimeMillis() / 1000
        val program = currentProgram
        if (program == null || nowSec >= program.stopTimestamp) {
            val playlist = (intent.getStringExtra("PLAYLIST_NAME") ?: "default").replace(Regex("[^a-zA-Z0-9]"), "")
            lifecycleScope.launch {
                val now = withContext(Dispatchers.IO) { database.epgDao().getNowAndNextEpgForChannelIds(listOf(epgId), playlist, nowSec) }
                currentProgram = now.firstOrNull { nowSec in it.startTimestamp until it.stopTimestamp } ?: return@launch
                updateProgramProgress()
            }
            return
        }
        binding.titleText.text = "$channelName - ${program.title}"
        binding.progressBar.max = (program.stopTimestamp - program.startTimestamp).toInt()
        binding.progressBar.progress = (nowSec - program.startTimestamp).toInt()
    }

    fun showControls() = setControlsVisible(true)

    fun hideControls() = setControlsVisible(false)

    /** Shows or hides the controls; shown, they hide again after CONTROLS_HIDE_DELAY_MS. */
    fun setControlsVisible(visible: Boolean) {
        controlsVisible = visible
        binding.controls.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) scheduleControlsHide() else mainHandler.removeCallbacks(hideControlsRunnable)
    }

    fun scheduleControlsHide() {
        mainHandler.removeCallbacks(hideControlsRunnable)
        if (controlsVisible) mainHandler.postDelayed(hideControlsRunnable, CONTROLS_HIDE_DELAY_MS)
    }

    /** Saves the progress (unless [ended] already saved it), releases libVLC and closes the screen. */
    fun stopPlaybackAndFinish(ended: Boolean) {
        if (!ended) savePlaybackPosition()
        releasePlayer()
        finish()
    }

    fun savePlaybackPosition() {
        val player = mediaPlayer ?: return
        if (!playbackStarted || (!isVod && !isSeries)) return
        mmkvStore.encode("playback_position_$streamId", player.time)
        saveRecentlyWatched(false)
    }

    /** The recently watched entry of a movie or episode, as PlayerViewModel.saveRecentlyWatched writes it. */
    fun saveRecentlyWatched(finished: Boolean) {
        val player = mediaPlayer ?: return
        val type = when { isSeries -> "series"; isVod -> "vod"; else -> return }
        val duration = if (player.length > 0) player.length else vodMediaDuration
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
        lifecycleScope.launch(Dispatchers.IO) {
            dao.insert(item)
            // The type keeps its newest 30 of the playlist whose name starts the id.
            dao.trimOldEntries(type, 30, id.substringBefore('_'))
        }
        AppLogger.instance.tag("PlayerActivityVlc").info("RecentlyWatched - Saved %s at %d of %d", item.name, watchedPosition, duration)
    }

    private fun releasePlayer() {
        playbackJob?.cancel()
        playbackJob = null
        mainHandler.removeCallbacks(vodProgressRunnable)
        mainHandler.removeCallbacks(hideControlsRunnable)
        mainHandler.removeCallbacks(savePositionRunnable)
        mainHandler.removeCallbacks(epgProgressRunnable)
        vodProgressActive = false
        savePositionActive = false
        epgProgressActive = false
        // Stops, clears the media and releases the player, then LibVLC, each once.
        PlayerTask(mediaPlayer, playerReleasing, libVLC, vlcReleasing, 2).invoke()
        mediaPlayer = null
        libVLC = null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mediaPlayer?.let { outState.putLong("current_position", it.time) }
    }

    override fun onPause() {
        super.onPause()
        savePlaybackPosition()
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
