/*
 * Robolectric tests that open PlayerActivity from intents and check what it plays, stores and
 * shows, against an HTTP panel that StubServers serves from panel.json. Each test builds the
 * activity from movieIntent, liveIntent or episodeIntent, then acts on it through its
 * playerManager, viewModel, binding, key events and dialogs. Results are then read from the Room
 * DAOs, MMKV, the player's media item and track selection, toasts and view visibility. The served
 * streams are only a few packets long, so tests that need real playback figures first call settle
 * and then playEpisodeAt, which fakes duration, position and state through a proxy. Timed
 * behaviour is driven by runFor and runUntil, which advance the paused main looper by one
 * simulated second at a time, while idleUntil waits in real time for background work.
 */
package com.garrobex.app.activities

import android.content.Intent
import android.os.Looper
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import android.view.View
import android.widget.EditText
import com.garrobex.app.R
import java.lang.reflect.Proxy
import java.time.Duration
import org.junit.Assert.assertNull
import unnamed.PlayerUiState
import unnamed.SkipTimeFetcher
import org.robolectric.RuntimeEnvironment
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.models.Channel
import com.garrobex.app.models.EpgEntry
import com.google.gson.JsonParser
import java.net.URL
import unnamed.ParentalControlStore
import com.garrobex.app.models.WatchedStatus
import com.garrobex.app.models.getWatchedStatus
import com.garrobex.stubs.server.StubServers
import com.tencent.mmkv.MMKV
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The Media3 player against the stand-in panel (stubs/server): live play, channel switch, VOD resume and saved position, the settings menu, community skip times, the next episode. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityTest {
    /**
     * Used both as the CHANNEL_NAME extra and as the title for SkipTimeFetcher lookups, so the
     * skip time voted from the episode is the one later read back under it.
     */
    companion object {
        const val EPISODE_TITLE = "Northern Lines - S01E02 - Night Freight"
    }

    /**
     * Assigned in startPanel before each test; base, the intents and the connection check in the
     * 458 test all read from it.
     */
    private lateinit var servers: StubServers

    /**
     * A new server is started from the same file before every test, so panel state changed by one
     * test is not carried into the next.
     */
    @Before fun startPanel() { servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0) }
    /**
     * JUnit runs this after every test, including failing ones, so the server is closed either
     * way.
     */
    @After fun stopPanel() { servers.close() }

    /**
     * Drains the main looper without advancing its clock, then checks the condition. The 20 ms
     * real sleep lets Room, coroutine and server threads finish work that the condition waits on.
     * It gives up after 10 s of wall-clock time with an AssertionError, and it always idles once
     * even when the condition already holds.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met in time")
    }

    /**
     * The trailing slash is removed so that appending paths such as "/live/..." does not produce a
     * double slash; the same string is also passed as serverUrl.
     */
    private fun base() = servers.baseUrl().removeSuffix("/")

    /**
     * VOD movie 201. DURATION is in seconds: 6420 s comes back as vodDuration 6_420_000 ms in the
     * first test. streamId 201 is also the suffix of every per-movie MMKV key checked below, such
     * as playback_position_201.
     */
    private fun movieIntent(): Intent =
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("STREAM_URL", base() + "/movie/demo/demo123/201.mkv")
            .putExtra("CHANNEL_NAME", "The Last Harbor")
            .putExtra("IS_VOD", true)
            .putExtra("IS_SERIES", false)
            .putExtra("serverUrl", base())
            .putExtra("RAW_SERVER_URL", base())
            .putExtra("username", "demo")
            .putExtra("password", "demo123")
            .putExtra("streamId", 201)
            .putExtra("PLAYLIST_NAME", "Panel")
            .putExtra("CATEGORY_ID", "10")
            .putExtra("DURATION", 6420L)
            .putExtra("CONTAINER_EXTENSION", "mkv")

    /**
     * Live channel intent, with no RAW_SERVER_URL and no DURATION. CATEGORY_ID "1" is the category
     * of channels 101 and 102 inserted by the channel tests, and EPG_CHANNEL_ID matches the guide
     * entries written in the guide test.
     */
    private fun liveIntent(streamId: Int): Intent =
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("STREAM_URL", base() + "/live/demo/demo123/$streamId.ts")
            .putExtra("CHANNEL_NAME", "World News HD")
            .putExtra("IS_VOD", false)
            .putExtra("IS_SERIES", false)
            .putExtra("serverUrl", base())
            .putExtra("username", "demo")
            .putExtra("password", "demo123")
            .putExtra("streamId", streamId)
            .putExtra("PLAYLIST_NAME", "Panel")
            .putExtra("CATEGORY_ID", "1")
            .putExtra("EPG_CHANNEL_ID", "WorldNews.uk")

    /**
     * S01E02 of series 301, sent with IS_VOD false and IS_SERIES true. DURATION 2820 s is the 47
     * min that playEpisodeAt reports as 2_820_000 ms.
     */
    private fun episodeIntent(): Intent =
        Intent(RuntimeEnvironment.getApplication(), PlayerActivity::class.java)
            .putExtra("STREAM_URL", base() + "/series/demo/demo123/30102.mp4")
            .putExtra("CHANNEL_NAME", EPISODE_TITLE)
            .putExtra("IS_VOD", false)
            .putExtra("IS_SERIES", true)
            .putExtra("serverUrl", base())
            .putExtra("RAW_SERVER_URL", base())
            .putExtra("username", "demo")
            .putExtra("password", "demo123")
            .putExtra("streamId", 30102)
            .putExtra("PLAYLIST_NAME", "Panel")
            .putExtra("SERIES_ID_FOR_RECENT", 301)
            .putExtra("SEASON_NUMBER_FOR_RECENT", 1)
            .putExtra("EPISODE_NUMBER_FOR_RECENT", 2)
            .putExtra("DURATION", 2820L)
            .putExtra("CONTAINER_EXTENSION", "mp4")

    /**
     * The stand-in panel's stream is a few packets long: the player is shown to the app as playing
     * the 47 min episode at [position], in [state] when given (the rest goes to the real player).
     */
    private fun playEpisodeAt(activity: PlayerActivity, state: Int? = null, position: () -> Long) {
        // The original player is captured first, so every call the proxy does not answer goes to
        // it. java.lang.reflect.Proxy can implement ExoPlayer only because ExoPlayer is an
        // interface.
        val real = activity.playerManager.player!!
        // position is invoked on every getCurrentPosition call, so tests move playback by changing
        // a captured var. isPlaying is always true. Methods with no parameters arrive with args
        // null, hence the empty array.
        activity.playerManager.player = Proxy.newProxyInstance(ExoPlayer::class.java.classLoader, arrayOf(ExoPlayer::class.java)) { _, method, args ->
            when (method.name) {
                "getDuration" -> 2_820_000L
                "getCurrentPosition" -> position()
                "isPlaying" -> true
                "getPlaybackState" -> state ?: real.playbackState
                else -> method.invoke(real, *(args ?: emptyArray()))
            }
        } as ExoPlayer
    }

    /**
     * The stand-in panel's stream does not play here, and the screen rebuilds a player that fails
     * on it: the screen stops listening to its player, so the one under test stays in place.
     */
    private fun settle(activity: PlayerActivity) =
        activity.playerManager.player!!.removeListener(activity.playerManager.listener)

    /** Runs the main looper for [seconds] of clock time, a second at a time. */
    private fun runFor(seconds: Int) = repeat(seconds) {
        // Advances the looper clock by one second and runs the tasks due by then. The 50 ms real
        // sleep gives other threads time, so runFor(10) covers 10 simulated seconds in about half
        // a real second plus the work done.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Thread.sleep(50)
    }

    /** Runs the main looper a second of clock time at a time until [condition] holds. */
    private fun runUntil(condition: () -> Boolean) {
        // The condition is checked before each one-second step, with a 20 s wall-clock limit. The
        // final assertTrue turns a timeout into an assertion failure at this point.
        val end = System.currentTimeMillis() + 20_000
        while (!condition() && System.currentTimeMillis() < end) runFor(1)
        assertTrue(condition())
    }

    /**
     * Every step is null-safe, so this yields null with no player or no media item, and idleUntil
     * comparisons simply stay false until the URI appears.
     */
    private fun playingUri(activity: PlayerActivity) =
        activity.playerManager.player?.currentMediaItem?.localConfiguration?.uri?.toString()

    @Test
    fun movieIsPreparedAndLeavingSavesItsPositionInRecentlyWatched() {
        val controller = Robolectric.buildActivity(PlayerActivity::class.java, movieIntent()).setup()
        val activity = controller.get()
        assertEquals(base() + "/movie/demo/demo123/201.mkv", playingUri(activity))
        val player = activity.playerManager.player!!
        // Any of the three states is accepted because the short served stream may already have
        // ended by the time this line runs.
        assertTrue(player.playbackState == Player.STATE_BUFFERING || player.playbackState == Player.STATE_READY || player.playbackState == Player.STATE_ENDED)

        // 754_000 ms is 12:34. Pausing the activity is what triggers the save the DAO is polled
        // for.
        player.seekTo(754_000L)
        controller.pause()
        val dao = activity.database.recentlyWatchedDao()
        idleUntil { runBlocking { dao.getAllRecentlyWatched() }.isNotEmpty() }
        val saved = runBlocking { dao.getAllRecentlyWatched() }
        val item = saved.single()
        // The row id is made from the playlist name, the type and the stream id: "Panel" + "_vod_"
        // + 201.
        assertEquals("Panel_vod_201", item.id)
        assertEquals("vod", item.type)
        assertEquals(754_000L, item.vodPlaybackPosition)
        assertEquals(6_420_000L, item.vodDuration)
        // 754_000 of 6_420_000 ms is about 11.7 % watched, which counts as in progress rather than
        // watched.
        assertEquals(WatchedStatus.IN_PROGRESS, getWatchedStatus(item.vodPlaybackPosition, item.vodDuration))
        // The same position is kept for the resume question of the next start.
        assertEquals(754_000L, MMKV.defaultMMKV().decodeLong("playback_position_201", 0L))
        // Stopping and destroying releases the activity and its player before the next test.
        controller.stop().destroy()
    }

    @Test
    fun movieWithSavedPositionOffersToResumeAndSeeksThere() {
        // The position is written under the same key the first test sees written on leave, before
        // the activity is created, so the resume question is asked at startup.
        MMKV.defaultMMKV().encode("playback_position_201", 1_234_000L)
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, movieIntent()).setup().get()
        val player = activity.playerManager.player!!
        // Playback is held back while the resume question is open.
        assertFalse(player.playWhenReady)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The positive button accepts the resume offer; the idle then runs the work posted by the
        // click.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(player.playWhenReady)
        // ExoPlayer reports the seek target as the current position as soon as seekTo is called.
        assertEquals(1_234_000L, player.currentPosition)
    }

    @Test
    fun switchingFromAMovieToAChannelSavesTheMoviesPosition() {
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, movieIntent()).setup().get()
        activity.playerManager.player!!.seekTo(754_000L)
        // The channel is played through the view model directly. The movie's row is picked by id
        // because the switch may add rows of its own.
        activity.viewModel.playChannel(true, Channel(101, "World News HD", null, "WorldNews.uk", "1", "live", null, 0, 1, "3", "Panel"))
        val dao = activity.database.recentlyWatchedDao()
        idleUntil { runBlocking { dao.getAllRecentlyWatched() }.isNotEmpty() }
        assertEquals(754_000L, runBlocking { dao.getAllRecentlyWatched() }.single { it.id == "Panel_vod_201" }.vodPlaybackPosition)
    }

    /** Opens the settings menu from the control bar's settings button and chooses [option] in it. */
    private fun openSetting(activity: PlayerActivity, option: Int) {
        // The !! fails the test at once if the control bar has no settings button.
        activity.playerView.findViewById<View>(R.id.exo_settings)!!.performClick()
        chooseInLatestDialog(activity.getString(option))
    }

    /**
     * Finds the row whose item text equals label exactly; first throws NoSuchElementException when
     * no row matches. The click uses a freshly built row view, and the idle runs the handlers it
     * posts.
     */
    private fun chooseInLatestDialog(label: String) {
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        val row = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == label }
        list.performItemClick(list.adapter.getView(row, null, list), row, list.adapter.getItemId(row))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun settingsMenuSavesDecodingModeAndAspectRatioAndAppliesThem() {
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, movieIntent()).setup().get()
        // Detaches the screen's listener before the player is rebuilt below, so a failing stream
        // does not replace the players being compared.
        settle(activity)
        val firstPlayer = activity.playerManager.player!!

        openSetting(activity, R.string.video_audio_processing)
        chooseInLatestDialog(activity.getString(R.string.software_only))
        // The decoding choice is stored per stream under decoding_mode_ plus the stream id.
        assertEquals("software", activity.mmkvStore.decodeString("decoding_mode_201", null))
        // The player is rebuilt with the software decoder choice, on the same stream.
        val rebuilt = activity.playerManager.player!!
        // Identity comparison: a new player object, not the same one reconfigured.
        assertTrue(rebuilt !== firstPlayer)
        assertEquals(base() + "/movie/demo/demo123/201.mkv", playingUri(activity))

        openSetting(activity, R.string.aspect_ratio)
        chooseInLatestDialog(activity.getString(R.string.resize_mode_zoom))
        // The zoom entry is stored as index 1 and applied to the view at once.
        assertEquals(1, activity.mmkvStore.decodeInt("aspect_ratio_index", 0))
        assertEquals(AspectRatioFrameLayout.RESIZE_MODE_ZOOM, activity.playerView.resizeMode)
    }

    @Test
    fun settingsMenuSavesTheChosenSubtitleAndAudioTrackAndSelectsThem() {
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, movieIntent()).setup().get()
        settle(activity)
        // Builds a one-track group that is not adaptive, whose track is marked handled and not
        // selected.
        fun group(mime: String, language: String) = Tracks.Group(
            TrackGroup(Format.Builder().setSampleMimeType(mime).setLanguage(language).build()),
            false, intArrayOf(C.FORMAT_HANDLED), booleanArrayOf(false))
        val english = group(MimeTypes.AUDIO_AAC, "en")
        val polish = group(MimeTypes.AUDIO_AAC, "pl")
        val subtitles = group(MimeTypes.TEXT_VTT, "de")
        // The tracks the player reported for the stream (onTracksChanged).
        activity.playerManager.audioTracks = arrayListOf(english, polish)
        activity.playerManager.textTracks = arrayListOf(subtitles)
        val player = activity.playerManager.player!!

        openSetting(activity, R.string.subtitles_button)
        // The menu row is found by its exact text, so the label is built with describeTrack for
        // the same group, index and kind.
        chooseInLatestDialog(PlayerUiState.describeTrack(subtitles, 0, "Subtitle")!!)
        // The default -1 makes the assertion fail when nothing was stored.
        assertEquals(0, activity.mmkvStore.decodeInt("subtitle_track_201", -1))
        assertEquals(0, activity.playerManager.textTrackIndex)
        assertTrue(player.trackSelectionParameters.overrides.containsKey(subtitles.mediaTrackGroup))

        openSetting(activity, R.string.audio_track_button)
        chooseInLatestDialog(PlayerUiState.describeTrack(polish, 1, "Audio")!!)
        assertEquals(1, activity.mmkvStore.decodeInt("audio_track_201", -1))
        assertEquals(1, activity.playerManager.audioTrackIndex)
        assertTrue(player.trackSelectionParameters.overrides.containsKey(polish.mediaTrackGroup))

        // "Off" turns the subtitles off and keeps that choice.
        openSetting(activity, R.string.subtitles_button)
        chooseInLatestDialog(activity.getString(R.string.subtitles_off))
        // Here the default is 0 instead, so passing shows that -1 was actually written.
        assertEquals(-1, activity.mmkvStore.decodeInt("subtitle_track_201", 0))
        // Off disables the whole text track type rather than overriding a group.
        assertTrue(player.trackSelectionParameters.disabledTrackTypes.contains(C.TRACK_TYPE_TEXT))
    }

    @Test
    fun nextEpisodeButtonVotesForTheSkipTimeAndTheNextStartShowsTheButtonThere() {
        // No community time exists yet for this title, season 1, episode 2.
        val skipTimes = SkipTimeFetcher()
        assertNull(runBlocking { skipTimes.fetchSkipTime(EPISODE_TITLE, 1, 2) })

        // The viewer leaves the episode for the next one at 25:00.
        val first = Robolectric.buildActivity(PlayerActivity::class.java, episodeIntent()).setup()
        // 1_500_000 ms is 25:00; leaving through the action button there records it as the vote.
        playEpisodeAt(first.get()) { 1_500_000L }
        first.get().binding.actionButton.performClick()
        idleUntil { runBlocking { skipTimes.fetchSkipTime(EPISODE_TITLE, 1, 2) } != null }
        assertEquals(1_500_000L, runBlocking { skipTimes.fetchSkipTime(EPISODE_TITLE, 1, 2) })
        // The first activity is torn down before the second is built, so only one player is
        // active.
        first.pause().stop().destroy()

        // The next start reads the community skip time: the Next Episode button shows from 2 s
        // before it, long before the default threshold near the end (45:07).
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, episodeIntent()).setup().get()
        settle(activity)
        // 1_400_000 ms is 23:20, before the show point of 1_500_000 − 2_000 = 1_498_000 ms.
        var position = 1_400_000L
        playEpisodeAt(activity) { position }
        // Started after the proxy is in place, so the timed checks see the faked position.
        activity.viewModel.startPlaybackJobs()
        runFor(5)
        // Five simulated seconds at 23:20: still before the show point, so the button stays
        // hidden.
        assertEquals(View.GONE, activity.binding.actionButton.visibility)
        // 1_498_500 ms lies past 1_498_000, so a later check should reveal the button.
        position = 1_498_500L
        runUntil { activity.binding.actionButton.visibility == View.VISIBLE }
    }

    @Test
    fun nextEpisodeButtonAndTheEndOfAnEpisodePlayTheNextEpisodeInThisPlayer() {
        // S01E01 (stream 30101), so the next episode is the S01E02 played by episodeIntent.
        val intent = episodeIntent().putExtra("STREAM_URL", base() + "/series/demo/demo123/30101.mp4")
            .putExtra("CHANNEL_NAME", "Northern Lines - S01E01 - The Junction").putExtra("streamId", 30101)
            .putExtra("EPISODE_NUMBER_FOR_RECENT", 1)
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        settle(activity)
        // 30 s in: too early for a skip-time vote (the shared stand-in store stays untouched).
        playEpisodeAt(activity) { 30_000L }

        // Next Episode: S01E02 plays in the same player, and S01E01 is saved as watched to its end.
        activity.binding.actionButton.performClick()
        // The next episode is loaded into the existing player; the activity is not finished and
        // restarted.
        idleUntil { playingUri(activity) == base() + "/series/demo/demo123/30102.mp4" }
        val media = activity.viewModel.getMediaData()
        assertEquals(EPISODE_TITLE, media.contentTitle)
        assertEquals(30102, media.streamId)
        assertEquals(1, media.seasonNumber)
        assertEquals(2, media.episodeNumber)
        assertFalse(activity.isFinishing)
        val dao = activity.database.recentlyWatchedDao()
        idleUntil { runBlocking { dao.getAllRecentlyWatched() }.any { it.seriesEpisodeId == "30101" } }
        // The left episode is stored at its full 2_820_000 ms duration, not at the 30_000 ms it
        // was left at.
        assertEquals(2_820_000L, runBlocking { dao.getAllRecentlyWatched() }.single { it.seriesEpisodeId == "30101" }.vodPlaybackPosition)

        // S01E02 starts playing, then runs to its end: the first episode of season 2 follows.
        activity.playerManager.listener.onPlaybackStateChanged(Player.STATE_READY)
        activity.playerManager.listener.onPlaybackStateChanged(Player.STATE_ENDED)
        // The end of the last episode of season 1 leads to S02E01, stream 30201 with an mkv
        // container.
        idleUntil { playingUri(activity) == base() + "/series/demo/demo123/30201.mkv" }
        assertEquals("Northern Lines - S02E01 - New Tracks", activity.viewModel.getMediaData().contentTitle)
        assertEquals(2, activity.viewModel.getMediaData().seasonNumber)
        assertEquals(1, activity.viewModel.getMediaData().episodeNumber)
    }

    /**
     * The same Room database the activity reads its channels and guide from, taken from the
     * application's component.
     */
    private fun database() = ((RuntimeEnvironment.getApplication() as GarroBexApplication).generatedComponent() as AppComponent).database

    @Test
    fun liveChannelPlaysAndChannelUpSwitchesToTheNextInItsCategory() {
        runBlocking {
            // Both channels are in category "1", with different values in the eighth argument, so
            // channel up from 101 has exactly one other channel to go to.
            database().channelDao().insertAll(listOf(
                Channel(101, "World News HD", null, "WorldNews.uk", "1", "live", null, 0, 1, "3", "Panel"),
                Channel(102, "TVP Info", null, "TVPInfo.pl", "1", "live", null, 1, 1, "7", "Panel"),
            ))
        }
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, liveIntent(101)).setup().get()
        assertEquals(base() + "/live/demo/demo123/101.ts", playingUri(activity))
        val player = activity.playerManager.player!!
        // Seeded with the current state because the listener added next misses any change made
        // before it.
        val states = mutableListOf(player.playbackState)
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) { states += playbackState }
        })
        idleUntil { Player.STATE_BUFFERING in states || Player.STATE_READY in states }

        // The channel list loads asynchronously; a key press before it is loaded would have
        // nothing to switch to.
        idleUntil { activity.channels.size == 2 }
        // Cleared so the next wait only counts states reached by the new stream.
        states.clear()
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP))
        idleUntil { playingUri(activity) == base() + "/live/demo/demo123/102.ts" }
        assertEquals(102, activity.viewModel.getMediaData().streamId)
        assertEquals("TVP Info", activity.viewModel.getMediaData().contentTitle)
        idleUntil { Player.STATE_BUFFERING in states || Player.STATE_READY in states }
    }

    @Test
    fun theLiveGuideMovesToTheNextProgrammeWhenTheCurrentOneEnds() {
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, liveIntent(101)).setup().get()
        settle(activity)
        playEpisodeAt(activity) { 0L }
        activity.viewModel.startPlaybackJobs()
        // The guide arrives: the current programme ends in 3 s.
        val now = System.currentTimeMillis() / 1000
        fun entry(title: String, start: Long, stop: Long) =
            EpgEntry("$start", null, title, null, "", "", "", "WorldNews.uk", start, stop, playlistIdentifier = "Panel")
        // The current entry ends at now + 3 and the next starts at exactly that second, with no
        // gap.
        runBlocking { database().epgDao().insertEpgEntries(listOf(entry("World News Now", now - 600, now + 3), entry("Documentary: Oceans", now + 3, now + 3600))) }
        activity.viewModel.refreshMediaData()
        idleUntil { activity.viewModel.eventData.value?.currentEntry?.title == "World News Now" }

        // Once it has ended, the guide (checked once a minute) moves on.
        Thread.sleep(((now + 3) * 1000 - System.currentTimeMillis() + 100).coerceAtLeast(0))
        // 61 simulated seconds cover one full minute-long interval of the guide check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        idleUntil { activity.viewModel.eventData.value?.currentEntry?.title == "Documentary: Oceans" }
    }

    @Test
    fun aPlayingMovieSavesItsPositionEveryTenSeconds() {
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, movieIntent()).setup().get()
        settle(activity)
        // 600_000 ms is 10:00. It is moved to 610_000 after the jobs start, so the value found
        // after 10 s must come from a periodic save.
        var position = 600_000L
        playEpisodeAt(activity) { position }
        activity.viewModel.startPlaybackJobs()
        position = 610_000L
        runFor(10)
        assertEquals(610_000L, MMKV.defaultMMKV().decodeLong("playback_position_201", 0L))
    }

    @Test
    fun aLiveStreamStillBufferingAfterFifteenSecondsIsRestartedWithANotice() {
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, liveIntent(101)).setup().get()
        settle(activity)
        // The proxy reports buffering on every call, so the stream never looks ready.
        playEpisodeAt(activity, Player.STATE_BUFFERING) { 0L }
        val stalled = activity.playerManager.player
        activity.viewModel.startPlaybackJobs()
        // After 14 simulated seconds the 15 s limit has not been reached, so the same player is
        // kept.
        runFor(14)
        assertTrue(activity.playerManager.player === stalled)
        // Two more seconds (16 in all) pass the limit: a new player is built and the notice is
        // toasted.
        runFor(2)
        assertTrue(activity.playerManager.player !== stalled)
        assertEquals(activity.getString(R.string.info_stream_stalled_reconnecting), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aChannelSwitchThatNeverGetsReadyIsGivenUpAfterTwentySeconds() {
        runBlocking {
            database().channelDao().insertAll(listOf(
                Channel(101, "World News HD", null, "WorldNews.uk", "1", "live", null, 0, 1, "3", "Panel"),
                Channel(102, "TVP Info", null, "TVPInfo.pl", "1", "live", null, 1, 1, "7", "Panel"),
            ))
        }
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, liveIntent(101)).setup().get()
        settle(activity)
        playEpisodeAt(activity, Player.STATE_BUFFERING) { 0L }
        idleUntil { activity.channels.size == 2 }
        // One step up from 101, the current channel, goes to 102.
        activity.switchChannel(1)
        assertEquals(102, activity.viewModel.getMediaData().streamId)

        // 102 stays buffering: the switch holds on to it, a second one waits.
        runFor(10)
        // Ten seconds into the still-pending switch, a second request does not move the channel.
        activity.switchChannel(1)
        assertEquals(102, activity.viewModel.getMediaData().streamId)
        // 21 s in all passes the 20 s limit, so the switch is given up with the stalled-stream
        // notice.
        runFor(11)
        assertEquals(activity.getString(R.string.info_stream_stalled_reconnecting), ShadowToast.getTextOfLatestToast())
        // After the give-up, a new switch is carried out again and leads to 101.
        activity.switchChannel(1)
        assertEquals(101, activity.viewModel.getMediaData().streamId)
    }

    @Test
    fun aStreamRefusedWith458KicksTheAccountsConnectionsAndPlays() {
        // Another device holds both of demo's connections (max_connections 2).
        for (id in listOf(102, 103)) URL(base() + "/live/demo/demo123/$id.ts").readBytes()
        val activity = Robolectric.buildActivity(PlayerActivity::class.java, liveIntent(101)).setup().get()
        val refused = activity.playerManager.player
        // Steps the looper until the 458 refusal has been reported with the retry notice.
        runUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.error_458_retry) }

        // kick_user frees them; the player starts again and the panel serves it: its one connection.
        fun activeConnections() = JsonParser.parseString(servers.panel.playerApi(mapOf("username" to "demo", "password" to "demo123"), base(), servers.port()).body())
            .asJsonObject.getAsJsonObject("user_info").get("active_cons").asString
        // Both conditions together: a new player replaced the refused one, and the panel counts
        // only its single connection.
        runUntil { activity.playerManager.player !== refused && activeConnections() == "1" }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun creditsDetectionRunsDuringAnEpisodeAndNotOnALiveChannel() {
        val intent = episodeIntent().putExtra("STREAM_URL", base() + "/series/demo/demo123/30201.mkv")
            .putExtra("CHANNEL_NAME", "Northern Lines - S02E01 - New Tracks").putExtra("streamId", 30201)
            .putExtra("SEASON_NUMBER_FOR_RECENT", 2).putExtra("EPISODE_NUMBER_FOR_RECENT", 1)
        val episode = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup()
        // Three simulated seconds give the credits job time to start; the !! below fails the test
        // if it was never created.
        runFor(3)
        assertTrue(episode.get().creditsJob!!.isActive)
        episode.pause().stop().destroy()

        val live = Robolectric.buildActivity(PlayerActivity::class.java, liveIntent(101)).setup().get()
        assertNull(live.creditsJob)
    }

    @Test
    fun switchingOntoAChannelOfALockedCategoryAsksForThePin() {
        runBlocking {
            database().channelDao().insertAll(listOf(
                Channel(101, "World News HD", null, "WorldNews.uk", "1", "live", null, 0, 1, "3", "Panel"),
                Channel(103, "Sport Arena 1", null, "SportArena1.pl", "2", "live", null, 1, 1, "5", "Panel"),
            ))
        }
        // A PIN hash, the enabled flag and the lock on category "2" are written before the
        // activity starts, so channel 103 of that category is locked when the switch reaches it.
        val store = ParentalControlStore(RuntimeEnvironment.getApplication())
        store.prefs.encode("pin_hash", ParentalControlStore.hashPin("1234"))
        store.prefs.encode("parental_control_enabled", true)
        store.lockCategory("2")
        // The finally block removes the lock and turns the feature off even when an assertion
        // fails, so MMKV state is not left locked for other tests.
        try {
            // Opened without a category: channel up runs through the whole playlist.
            val activity = Robolectric.buildActivity(PlayerActivity::class.java, liveIntent(101).apply { removeExtra("CATEGORY_ID") }).setup().get()
            settle(activity)
            idleUntil { activity.channels.size == 2 }
            // Each call requests channel up, types pin into the dialog's PIN field, confirms, and
            // runs the posted work.
            fun channelUpWithPin(pin: String) {
                activity.switchChannel(1)
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                dialog.findViewById<EditText>(R.id.pinEditText)!!.setText(pin)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            // A wrong PIN shows the incorrect-PIN toast and leaves stream 101 playing.
            channelUpWithPin("0000")
            assertEquals(activity.getString(R.string.incorrect_pin_message), ShadowToast.getTextOfLatestToast())
            assertEquals(base() + "/live/demo/demo123/101.ts", playingUri(activity))
            channelUpWithPin("1234")
            // The right PIN lets the switch go ahead to the locked channel 103.
            assertEquals(base() + "/live/demo/demo123/103.ts", playingUri(activity))
        } finally {
            store.unlockCategory("2")
            store.prefs.encode("parental_control_enabled", false)
        }
    }
}
