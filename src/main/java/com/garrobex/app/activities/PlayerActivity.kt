package com.garrobex.app.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Tracks
import androidx.media3.datasource.HttpDataSource
import androidx.media3.ui.PlayerView
import com.garrobex.app.R
import com.garrobex.app.db.AppDatabase
import com.garrobex.app.models.Channel
import com.garrobex.app.models.WatchedStatus
import com.garrobex.app.models.getWatchedStatus
import com.tencent.mmkv.MMKV
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.FlagEvent
import unnamed.MessageEvent
import unnamed.loadEpisode
import unnamed.ControlCallback
import unnamed.CreditsWatcher
import unnamed.DialogClickListener
import unnamed.MediaData
import unnamed.ParentalControlStore
import unnamed.PlaybackControlsController
import unnamed.PlayerBinding
import unnamed.PlayerDialogCallbacks
import unnamed.PlayerManager
import unnamed.PlayerUiCallback
import unnamed.PlayerUiState
import unnamed.SettingsOptionListener
import unnamed.PlayerViewModel
import unnamed.Toaster
import unnamed.StopDetectionEvent
import unnamed.SkipTimeEvent
import unnamed.ChannelSwitchEvent
import unnamed.VlcSupportGate
import android.content.Intent

/**
 * The Media3 (ExoPlayer) player: plays the STREAM_URL a list started it with (live channel, movie,
 * episode or catch-up). A movie or episode with a saved position first asks whether to resume.
 * Next Episode, or an episode's end, plays the series' next episode in the same player.
 * Live channels switch up/down (or by number) within their category. Leaving the screen saves the
 * position and the recently watched entry.
 */
@AndroidEntryPoint
class PlayerActivity : Hilt_PlayerActivity() {

    companion object {
        const val PLACEHOLDER_ID = 0

        /** Digits typed for a channel number are applied after this pause. */
        private const val NUMBER_INPUT_DELAY_MS = 2000L

        /** Playback errors retried before the player gives up. */
        private const val MAX_RETRIES = 5
    }

    @Inject lateinit var mmkvStore: MMKV

    @Inject lateinit var parentalControlManager: ParentalControlStore

    @Inject lateinit var database: AppDatabase

    val viewModel: PlayerViewModel by viewModels()

    lateinit var binding: PlayerBinding

    lateinit var playerManager: PlayerManager

    lateinit var uiManager: PlaybackControlsController

    val playerView: PlayerView get() = binding.playerView

    /** Credits detection for series (CreditsWatcher kind 0), when running. */
    var creditsJob: Job? = null

    /** The credits detection ([creditsJob]) under the name it is stopped by when community data is available. */
    var subtitleDetectionJob: Job?
        get() = creditsJob
        set(value) { creditsJob = value }

    /** The channels of the playing channel's category, in insertion order, for switching. */
    var channels: List<Channel> = emptyList()
        private set

    /** What the settings dialogs report back to the player. */
    val dialogCallbacks = object : PlayerDialogCallbacks {
        override val host: PlayerActivity get() = this@PlayerActivity

        override fun onResizeModeSelected(mode: Int) {
            mmkvStore.encode("aspect_ratio_index", mode)
            viewModel.settings.aspectRatioIndex = mode
            viewModel.setResizeMode(mode)
        }

        override fun onDecodingModeSelected(mode: String) {
            val media = viewModel.getMediaData()
            mmkvStore.encode("decoding_mode_" + media.streamId, mode)
            // The renderers are chosen when the player is built, so it is rebuilt at the same position.
            viewModel.restartPlayer()
        }
    }

    private val handler = Handler(Looper.getMainLooper())
    private var typedNumber = ""
    private val numberSwitch = Runnable { switchToNumber() }
    private var tracksRestored = false
    private var retryCount = 0

    private val playerListener = object : Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                retryCount = 0
                // The next episode is playing: its switch is over.
                if (viewModel.isStreamStarting) viewModel.stopCreditsDetector()
            } else if (playbackState == Player.STATE_ENDED) {
                // A movie that ran to its end is saved as watched to the end; an episode is saved
                // so too and the next one of the series follows.
                if (viewModel.getMediaData().isSeries) lifecycleScope.launch { playNextEpisode() }
                else viewModel.saveRecentlyWatched(true)
            }
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            if (isPlaying) {
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                viewModel.startPlaybackJobs()
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }

        override fun onTracksChanged(tracks: Tracks) {
            playerManager.audioTracks = ArrayList(tracks.groups.filter { it.type == C.TRACK_TYPE_AUDIO })
            playerManager.textTracks = ArrayList(tracks.groups.filter { it.type == C.TRACK_TYPE_TEXT })
            if (!tracksRestored && !tracks.isEmpty) {
                tracksRestored = true
                restoreSavedTracks()
            }
        }

        override fun onPlayerError(error: PlaybackException) {
            AppLogger.warn("PlayerActivity: playback error %s (%s)", error.errorCodeName, error.message)
            // 458: the account already holds its connections; the kick sequence frees them and restarts.
            if ((error.cause as? HttpDataSource.InvalidResponseCodeException)?.responseCode == 458) {
                viewModel.startKickSequence()
            } else if (retryCount < MAX_RETRIES) {
                retryCount++
                Toaster.show(this@PlayerActivity, getString(R.string.info_stream_stalled_reconnecting), Toast.LENGTH_SHORT)
                viewModel.restartPlayer()
            } else {
                Toaster.show(this@PlayerActivity, getString(R.string.error_max_retries_failed, MAX_RETRIES), Toast.LENGTH_LONG)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val media = mediaDataFromIntent()
        if (media == null) {
            Toaster.show(this, getString(R.string.error_invalid_stream_url), Toast.LENGTH_LONG)
            finish()
            return
        }
        val settings = viewModel.settings
        if (!viewModel.hasMediaData) {
            viewModel.initialize(media, mmkvStore.decodeInt("aspect_ratio_index", 0))
        }
        if (savedInstanceState != null) {
            settings.restoreFrom(savedInstanceState)
        } else if (settings.pendingResumePosition == 0L && (media.isVod || media.isSeries)) {
            // A position passed by the list (recently watched) is offered while it is in progress.
            val listPosition = intent.getLongExtra("current_position", 0L)
            if (getWatchedStatus(listPosition, media.durationFromApi) == WatchedStatus.IN_PROGRESS) {
                settings.pendingResumePosition = listPosition
            }
        }

        playerManager = PlayerManager(this, binding.playerView, mmkvStore, playerListener)
        viewModel.player = playerManager
        val current = viewModel.getMediaData()
        val live = !current.isVod && !current.isSeries && !current.isArchive
        uiManager = PlaybackControlsController(
            binding,
            binding.playerView,
            !live,
            ControlCallback { switchChannel(-1) },
            ControlCallback { switchChannel(1) },
            ControlCallback { viewModel.refreshMediaData() },
        )
        if (!live) uiManager.hideAccessoryViews()
        // The control bar's settings button opens the player's own settings menu.
        binding.playerView.findViewById<View>(R.id.exo_settings)?.setOnClickListener { showSettingsDialog() }
        // Next Episode: where the viewer left the episode goes to the community skip times.
        binding.actionButton.setOnClickListener { viewModel.checkSkipReport() }

        viewModel.playerState.observe(this) { PlayerUiCallback(this, 0).invoke(it) }
        viewModel.eventData.observe(this) { PlayerUiCallback(this, 1).invoke(it) }
        // Started before the events are read: a community skip time already known stops it.
        startCreditsWatcher()
        // Next Episode queues the next episode (checkSkipReport); it plays here, in this player.
        lifecycleScope.launch { viewModel.nextEpisodeFlow.collect { playNextEpisode() } }
        lifecycleScope.launch {
            for (event in viewModel.seekChannel) {
                if (isFinishing || isDestroyed) continue
                when (event) {
                    is MessageEvent -> Toaster.show(this@PlayerActivity, event.messageRes?.let { getString(it, *event.formatArgs) } ?: event.message ?: "", Toast.LENGTH_LONG)
                    is FlagEvent -> closePlayer(event.flag)
                    is StopDetectionEvent -> subtitleDetectionJob?.cancel()
                    is SkipTimeEvent -> showResumeDialog(event.positionMs)
                    is ChannelSwitchEvent -> switchToVlc()
                }
            }
        }

        val resume = settings.firstPlayback && settings.pendingResumePosition > 0L
        val startPosition = when {
            resume -> settings.pendingResumePosition
            live -> C.TIME_UNSET
            else -> settings.position
        }
        if (!playerManager.initializePlayer(current, startPosition, settings.playWhenReady && !resume)) {
            Toaster.show(this, getString(R.string.error_invalid_stream_url), Toast.LENGTH_LONG)
        }
        settings.firstPlayback = false
        if (resume) {
            // The player waits paused at the saved position, also through a restart, until the
            // question is answered.
            settings.playWhenReady = false
            showResumeDialog(settings.pendingResumePosition)
        }
        if (live) loadChannels(current)
    }

    /** The media the list asked for; null without a stream URL. */
    private fun mediaDataFromIntent(): MediaData? {
        val streamUrl = intent.getStringExtra("STREAM_URL")
        if (streamUrl.isNullOrBlank()) return null
        val serverUrl = intent.getStringExtra("serverUrl") ?: ""
        return MediaData(
            streamUrl,
            intent.getStringExtra("CHANNEL_NAME") ?: "",
            serverUrl,
            intent.getStringExtra("RAW_SERVER_URL") ?: serverUrl,
            intent.getStringExtra("username") ?: "",
            intent.getStringExtra("password") ?: "",
            intent.getIntExtra("streamId", -1),
            intent.getStringExtra("PLAYLIST_NAME") ?: "default",
            intent.getStringExtra("EPG_CHANNEL_ID"),
            intent.getStringExtra("CATEGORY_ID"),
            intent.getBooleanExtra("IS_VOD", false),
            intent.getBooleanExtra("IS_ARCHIVE", false),
            intent.getBooleanExtra("IS_SERIES", false),
            // DURATION comes in seconds.
            intent.getLongExtra("DURATION", 0L) * 1000L,
            intent.getIntExtra("TV_ARCHIVE", 0),
            intent.getIntExtra("SERIES_ID_FOR_RECENT", -1),
            intent.getIntExtra("SEASON_NUMBER_FOR_RECENT", -1),
            intent.getIntExtra("EPISODE_NUMBER_FOR_RECENT", -1),
            intent.getStringExtra("CHANNEL_ICON_URL"),
            intent.getStringExtra("VOD_ICON_URL"),
            intent.getStringExtra("SERIES_COVER_URL"),
            intent.getStringExtra("CONTAINER_EXTENSION"),
        )
    }

    /**
     * Hands the stream to the VLC player (ChannelSwitchEvent) with the same extras and the current
     * position, then closes this one; where VLC is not supported this player stays open.
     */
    private fun switchToVlc() {
        val support = VlcSupportGate.decide("vlc")
        if (support.isDenylistedFallback) {
            if (support.shouldShowToastNow) Toaster.show(this, getString(R.string.vlc_unstable_on_device_using_exo), Toast.LENGTH_LONG)
            return
        }
        val intent = Intent(this, support.targetActivity)
        this.intent.extras?.let { intent.putExtras(it) }
        intent.putExtra("start_position", playerManager.player?.currentPosition ?: 0L)
        startActivity(intent)
        closePlayer(true)
    }

    /** Asks whether to continue at the saved position; the player waits paused there meanwhile. */
    fun showResumeDialog(positionMs: Long) {
        if (isFinishing || isDestroyed) return
        val totalSeconds = positionMs.coerceAtLeast(0L) / 1000L
        val hours = totalSeconds / 3600L
        val minutes = totalSeconds % 3600L / 60L
        val seconds = totalSeconds % 60L
        val formatted = if (hours > 0L) String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.ROOT, "%02d:%02d", minutes, seconds)
        AlertDialog.Builder(this, R.style.DarkAlertDialogTheme)
            .setTitle(getString(R.string.resume_playback_title))
            .setMessage(getString(R.string.resume_playback_message, formatted))
            .setCancelable(false)
            .setPositiveButton(getString(R.string.resume)) { dialog, _ ->
                resumeAt(positionMs)
                dialog.dismiss()
            }
            .setNegativeButton(getString(R.string.start_from_beginning)) { dialog, _ ->
                resumeAt(0L)
                dialog.dismiss()
            }
            .show()
    }

    /**
     * The settings menu (SettingsOptionListener): audio track, subtitles, playback speed, decoding
     * mode and aspect ratio; each opens its own dialog, whose choice is kept per stream.
     */
    fun showSettingsDialog() {
        if (isFinishing || isDestroyed || !viewModel.hasMediaData) return
        val options = arrayListOf(getString(R.string.audio_track_button), getString(R.string.subtitles_button), getString(R.string.playback_speed), getString(R.string.video_audio_processing), getString(R.string.aspect_ratio))
        val state = PlayerUiState(this, dialogCallbacks, playerManager, mmkvStore)
        AlertDialog.Builder(this, R.style.DarkAlertDialogTheme)
            .setTitle(getString(R.string.player_settings))
            .setItems(options.toTypedArray(), SettingsOptionListener(options, state, viewModel.getMediaData().streamId))
            .show()
    }

    /** Starts playback at [positionMs] once the resume question is answered. */
    fun resumeAt(positionMs: Long) {
        viewModel.settings.pendingResumePosition = 0L
        viewModel.settings.playWhenReady = true
        val player = playerManager.player ?: return
        player.seekTo(positionMs)
        player.playWhenReady = true
    }

    private fun loadChannels(media: MediaData) {
        val playlistId = (media.playlistNameForRecent ?: "default").replace(Regex("[^a-zA-Z0-9]"), "")
        val categoryId = media.categoryId
        lifecycleScope.launch {
            channels = try {
                withContext(Dispatchers.IO) {
                    val dao = database.channelDao()
                    val list = if (categoryId.isNullOrEmpty()) dao.getAllForPlaylist(playlistId) else dao.getChannelsForCategory(categoryId, playlistId)
                    list.sortedWith(ChannelInsertionOrderComparator())
                }
            } catch (e: Exception) {
                AppLogger.error("PlayerActivity: channel list for switching failed", e)
                emptyList()
            }
        }
    }

    /** Plays the channel [delta] places away in the category, wrapping at both ends. */
    fun switchChannel(delta: Int) {
        val list = channels
        if (list.isEmpty()) return
        val currentIndex = list.indexOfFirst { it.stream_id == viewModel.getMediaData().streamId }
        val target = if (currentIndex == -1) (if (delta > 0) 0 else list.size - 1) else Math.floorMod(currentIndex + delta, list.size)
        playChannel(list[target])
    }

    /**
     * A channel of a locked category plays only after the PIN (DialogClickListener kind 3); a wrong
     * PIN leaves the current channel playing.
     */
    private fun playChannel(channel: Channel) {
        if (parentalControlManager.isCategoryLocked(channel.category_id)) {
            val view = layoutInflater.inflate(R.layout.dialog_enter_pin, null)
            val pin = view.findViewById<EditText>(R.id.pinEditText)
            AlertDialog.Builder(this, R.style.DarkAlertDialogTheme)
                .setTitle(getString(R.string.enter_pin_to_access) + " '" + channel.name + "'")
                .setView(view)
                .setPositiveButton(android.R.string.ok, DialogClickListener(3, pin, this, { granted: Boolean -> if (granted) startChannel(channel) }))
                .setNegativeButton(getString(R.string.cancel), null)
                .setCancelable(false)
                .show()
        } else {
            startChannel(channel)
        }
    }

    private fun startChannel(channel: Channel) {
        tracksRestored = false
        retryCount = 0
        viewModel.playChannel(true, channel)
    }

    /** The series' next episode (PlayerViewModel.loadEpisode); its own saved tracks apply. */
    private suspend fun playNextEpisode() {
        tracksRestored = false
        retryCount = 0
        viewModel.loadEpisode()
        startCreditsWatcher()
    }

    /** End-credits detection (CreditsWatcher kind 0) while a series episode plays. */
    private fun startCreditsWatcher() {
        creditsJob?.cancel()
        if (viewModel.getMediaData().isSeries) creditsJob = lifecycleScope.launch { CreditsWatcher(this@PlayerActivity).invoke(this) }
    }

    private fun switchToNumber() {
        val number = typedNumber.toIntOrNull()
        typedNumber = ""
        val list = channels
        // Channel numbers count from 1 in the category's order.
        if (number == null || number < 1 || number > list.size) return
        playChannel(list[number - 1])
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (viewModel.hasMediaData) {
            val media = viewModel.getMediaData()
            val live = !media.isVod && !media.isSeries && !media.isArchive
            if (live && !uiManager.isVisible) {
                when (keyCode) {
                    KeyEvent.KEYCODE_CHANNEL_UP, KeyEvent.KEYCODE_DPAD_UP -> {
                        switchChannel(1)
                        return true
                    }
                    KeyEvent.KEYCODE_CHANNEL_DOWN, KeyEvent.KEYCODE_DPAD_DOWN -> {
                        switchChannel(-1)
                        return true
                    }
                    in KeyEvent.KEYCODE_0..KeyEvent.KEYCODE_9 -> {
                        typedNumber += (keyCode - KeyEvent.KEYCODE_0).toString()
                        handler.removeCallbacks(numberSwitch)
                        handler.postDelayed(numberSwitch, NUMBER_INPUT_DELAY_MS)
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /** The per-stream audio and subtitle choices saved by the track dialogs. */
    private fun restoreSavedTracks() {
        val streamId = viewModel.getMediaData().streamId
        val audio = mmkvStore.decodeInt("audio_track_$streamId", -1)
        if (audio >= 0 && audio < (playerManager.audioTracks?.size ?: 0)) {
            playerManager.selectAudioTrack(audio)
        }
        if (mmkvStore.containsKey("subtitle_track_$streamId")) {
            playerManager.selectTextTrack(mmkvStore.decodeInt("subtitle_track_$streamId", -1))
        }
    }

    /** Leaves the player: progress is saved and the player released; [finish] closes the screen. */
    fun closePlayer(finish: Boolean) {
        saveProgress()
        creditsJob?.cancel()
        playerManager.releasePlayer()
        if (finish) finish()
    }

    private fun saveProgress() {
        if (!viewModel.hasMediaData || !::playerManager.isInitialized) return
        viewModel.savePlaybackPosition()
        viewModel.saveRecentlyWatched(false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (!::playerManager.isInitialized) return
        val settings = viewModel.settings
        val player = playerManager.player
        outState.putLong("current_position", player?.currentPosition ?: settings.position)
        outState.putBoolean("play_when_ready", player?.playWhenReady ?: settings.playWhenReady)
        outState.putInt("audio_track_index", playerManager.audioTrackIndex)
        outState.putInt("subtitle_track_index", playerManager.textTrackIndex)
        outState.putInt("aspect_ratio_index", settings.aspectRatioIndex)
        outState.putBoolean("is_first_playback", settings.firstPlayback)
        outState.putLong("pending_resume_position", settings.pendingResumePosition)
        if (viewModel.hasMediaData) outState.putParcelable("media_data", viewModel.getMediaData())
    }

    override fun onPause() {
        super.onPause()
        saveProgress()
    }

    override fun onStop() {
        super.onStop()
        if (::playerManager.isInitialized) playerManager.player?.pause()
    }

    override fun onDestroy() {
        handler.removeCallbacks(numberSwitch)
        creditsJob?.cancel()
        if (::playerManager.isInitialized) {
            playerManager.releasePlayer()
            if (viewModel.player === playerManager) viewModel.player = null
        }
        super.onDestroy()
    }
}
