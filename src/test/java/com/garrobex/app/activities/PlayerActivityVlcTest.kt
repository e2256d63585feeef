/*
 * Drives PlayerActivityVlc under Robolectric against stub panel servers: movies, episodes and live
 * channels are started from hand-built intents (or from the search screen) and then checked
 * through the activity's binding, its mediaPlayer, MMKV keys and the Room DAOs. Time moves only
 * when the tests idle the main looper. The player's position grows by whole seconds of that looper
 * time, so 4.5 s of idling reads as 4 000 ms. Work done on other threads, such as network fetches
 * and database writes, is awaited by polling loops that idle the looper and sleep in turns. Each
 * test builds its own activities. Keys the tests write to MMKV are removed again, so the next test
 * starts without them.
 */
package com.garrobex.app.activities

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.R
import com.garrobex.app.models.Channel
import com.garrobex.stubs.server.StubServers
import com.tencent.mmkv.MMKV
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.videolan.libvlc.MediaPlayer
import org.videolan.libvlc.interfaces.IMedia
import unnamed.ApiClientFactory
import unnamed.ParentalControlStore
import unnamed.SkipTimeFetcher

/**
 * With selected_player "vlc", a movie opened from search plays in PlayerActivityVlc on the libVLC
 * stand-in; its seek bar seeks, back first hides the controls and then leaves, and an episode that
 * ends goes on to the next one of its series (fetched from the stand-in panel); the settings
 * dialog's speed, aspect ratio, audio and subtitle choices are kept for the stream; the skip button
 * votes for the episode's community skip time, which the next start shows the button at.
 */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityVlcTest {
    /**
     * JUnit makes a new instance for each test, so every test gets freshly started servers loaded
     * from the panel JSON; stopPanel closes them.
     */
    private val servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
    /**
     * The Robolectric application gives access to the generated AppComponent, and through it to
     * the same Room database the activities use.
     */
    private val app = RuntimeEnvironment.getApplication() as GarroBexApplication

    /**
     * Clears the player choice written by the first test so later tests don't inherit it, then
     * shuts the servers down.
     */
    @After fun stopPanel() { MMKV.defaultMMKV().removeValueForKey("selected_player"); servers.close() }

    /**
     * The trailing slash is stripped because every URL below appends a path that starts with "/".
     */
    private fun base() = servers.baseUrl().removeSuffix("/")

    /**
     * Idles the main looper and then checks the condition, sleeping 20 ms between rounds so
     * background threads can finish. It gives up with an AssertionError after 10 s of wall-clock
     * time.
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

    /** The player as the movie list starts it for movie 201 ("The Last Harbor"). */
    private fun movieIntent() = Intent(app, PlayerActivityVlc::class.java)
        .putExtra("STREAM_URL", base() + "/movie/demo/demo123/201.mkv").putExtra("CHANNEL_NAME", "The Last Harbor")
        .putExtra("serverUrl", base()).putExtra("username", "demo").putExtra("password", "demo123")
        .putExtra("streamId", 201).putExtra("IS_VOD", true).putExtra("PLAYLIST_NAME", "Stub panel").putExtra("CONTAINER_EXTENSION", "mkv")

    @Test
    fun aMovieOpensInTheVlcPlayerWhichPlaysItsUrlAndSavesItsProgress() {
        // The same trimmed base URL as base(), used for the expected stream URL.
        val base = servers.baseUrl().removeSuffix("/")
        MMKV.defaultMMKV().encode("selected_player", "vlc")
        val database = (app.generatedComponent() as AppComponent).database
        runBlocking {
            // Fills the VOD table from the stub panel's own VOD list. Each row is tagged
            // "Stubpanel", the identifier that the search for playlist "Stub panel" then finds its
            // results under.
            database.vodDao().insertAll(ApiClientFactory.create(base).getVodStreams("demo", "demo123", null).execute().body()!!.map { it.copy(playlistIdentifier = "Stubpanel") })
        }
        // setup() takes the search screen through create, start and resume, so its views exist
        // before the query text is typed.
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java)
            .putExtra("serverUrl", base).putExtra("username", "demo").putExtra("password", "demo123")
            .putExtra("PLAYLIST_NAME", "Stub panel")).setup().get()
        search.findViewById<TextView>(R.id.searchEditText).setText("last harbor")
        val results = search.findViewById<RecyclerView>(R.id.searchResultsRecyclerView)
        val end = System.currentTimeMillis() + 10_000
        // Under Robolectric a RecyclerView only creates child views when it is measured and laid
        // out. The loop therefore lays it out at 1080x1920 on every round until the asynchronous
        // search has produced at least one row, or 10 s have passed.
        while (results.childCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            results.layout(0, 0, 1080, 1920)
            Thread.sleep(20)
        }
        results.getChildAt(0).performClick()
        // Reads the intent that the result click fired. It is fed straight into the player below,
        // so the player is tested with exactly the extras search sends.
        val started = shadowOf(search).nextStartedActivity
        assertEquals(PlayerActivityVlc::class.java.name, started.component!!.className)

        val controller = Robolectric.buildActivity(PlayerActivityVlc::class.java, started).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        // mediaPlayer is nullable because the activity clears it on leaving; right after setup it
        // must exist.
        val player = activity.mediaPlayer!!
        assertEquals(base + "/movie/demo/demo123/201.mkv", player.media!!.uri.toString())
        assertTrue(player.isPlaying)
        assertTrue(activity.playbackStarted)

        // The stand-in's time runs while it plays; leaving saves the position as recently watched.
        // The position text follows once a second while the controls show.
        activity.binding.root.performClick()
        // The tap on the root shows the controls, which refresh the time text. 4.5 s of looper
        // time moves the player to 4 000 ms, and the text shows it as "0:04".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500))
        assertEquals("0:04", activity.binding.currentTimeText.text.toString())
        // Pausing the activity is what triggers the save, and the save finishes on another thread,
        // hence the polling loop below.
        controller.pause()
        val dao = database.recentlyWatchedDao()
        val until = System.currentTimeMillis() + 10_000
        while (runBlocking { dao.getAllRecentlyWatched() }.isEmpty() && System.currentTimeMillis() < until) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val item = runBlocking { dao.getAllRecentlyWatched() }.single()
        assertEquals("vod", item.type)
        assertEquals(201, item.streamId)
        // The saved position equals the player's time at pause: 4.5 s idled gives 4 000 ms.
        assertEquals(4_000L, item.vodPlaybackPosition)
        controller.stop().destroy()
    }

    @Test
    fun draggingTheSeekBarSeeksTheMovie() {
        val activity = Robolectric.buildActivity(PlayerActivityVlc::class.java, movieIntent()).setup().get()
        val player = activity.mediaPlayer!!
        // The stand-in reads no stream; it is given the two-hour length the stream would report.
        player.length = 7_200_000L
        activity.binding.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val bar = activity.binding.progressBar
        assertEquals(7_200_000, bar.max)
        // A touch is mapped to a progress value by its x position across the bar, so the bar needs
        // a real width after layout.
        assertTrue(bar.width > 0)

        // A drag from the start to the middle of the bar.
        val y = bar.height / 2f
        val down = SystemClock.uptimeMillis()
        // Down at x = 1, move and up at half the width. The seek happens on release, so
        // player.time equals the bar's progress afterwards.
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, bar.width / 2f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, bar.width / 2f, y, 0))
        val target = bar.progress.toLong()
        // Half of 7 200 000 is 3 600 000. The range leaves room for the bar's padding shifting
        // where half the width lands.
        assertTrue("seek target $target", target in 3_000_000L..4_200_000L)
        assertEquals(target, player.time)

        // Playback goes on from there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500))
        assertTrue(player.isPlaying)
        // 2.5 s of looper time adds 2 000 ms, counted in whole seconds, and the time text is built
        // with the activity's own formatTime on seconds.
        assertEquals(target + 2000, player.time)
        assertEquals(PlayerActivityVlc.formatTime((target + 2000) / 1000), activity.binding.currentTimeText.text.toString())
    }

    @Test
    fun theControlButtonsGoBackAndForwardTenSecondsAndPause() {
        val activity = Robolectric.buildActivity(PlayerActivityVlc::class.java, movieIntent()).setup().get()
        val player = activity.mediaPlayer!!
        // The 10-minute length sets the ceiling for forward jumps. The 3 s of idling below starts
        // the player at 3 000 ms.
        player.length = 600_000L
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        activity.binding.root.performClick()

        activity.binding.fastForwardButton.performClick()
        // Fast forward adds 10 000: 3 000 becomes 13 000.
        assertEquals(13_000L, player.time)
        activity.binding.rewindButton.performClick()
        activity.binding.rewindButton.performClick()
        // Two rewinds take 13 000 to 3 000 and then to -7 000, which is held at 0. The time text
        // follows at once as "0:00".
        assertEquals(0L, player.time)
        assertEquals("0:00", activity.binding.currentTimeText.text.toString())
        // The same button pauses and resumes, toggling on isPlaying.
        activity.binding.playPauseButton.performClick()
        assertFalse(player.isPlaying)
        activity.binding.playPauseButton.performClick()
        assertTrue(player.isPlaying)
    }

    @Test
    fun backFirstHidesTheControlsThenStopsAndLeaves() {
        val activity = Robolectric.buildActivity(PlayerActivityVlc::class.java, movieIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val player = activity.mediaPlayer!!
        // Shows the controls, so the first back has something to hide.
        activity.binding.root.performClick()
        assertEquals(View.VISIBLE, activity.binding.controls.visibility)

        // With the controls showing, back only hides them; the activity stays and playback goes
        // on.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, activity.binding.controls.visibility)
        assertFalse(activity.isFinishing)
        assertTrue(player.isPlaying)

        // The second back finishes the activity, releases the player and drops the reference. It
        // also stores the 3 000 ms reached under a key built from stream id 201.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertNull(activity.mediaPlayer)
        assertTrue(player.isReleased)
        assertEquals(3_000L, MMKV.defaultMMKV().decodeLong("playback_position_201", 0L))
    }

    @Test
    fun aMovieLeftPartWayOffersToGoOnFromWhereItWasLeft() {
        // The first run leaves after 3 s (tap, hide, leave), which saves 3 000 ms for stream 201.
        val first = Robolectric.buildActivity(PlayerActivityVlc::class.java, movieIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        first.binding.root.performClick()
        first.onBackPressedDispatcher.onBackPressed()
        first.onBackPressedDispatcher.onBackPressed()

        val activity = Robolectric.buildActivity(PlayerActivityVlc::class.java, movieIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // On the second start the saved position makes the activity ask before resuming; the
        // dialog's message shows 3 000 ms as 0:03.
        val prompt = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(prompt.isShowing)
        assertEquals("Wznowić odtwarzanie od 0:03?", prompt.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Accepting closes the dialog and seeks the new player to the saved 3 000 ms.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(prompt.isShowing)
        assertEquals(3_000L, activity.mediaPlayer!!.time)
    }

    @Test
    fun aLiveChannelShowsItsCurrentProgrammeAndHowFarItHasRun() {
        // EPG times are in epoch seconds. The programme began 600 s ago and ends in 1 200 s, so it
        // runs 1 800 s in all.
        val now = System.currentTimeMillis() / 1000
        val news = com.garrobex.app.models.EpgEntry("1", "news.demo", "Evening News", "en", "", "", "", "news.demo", now - 600, now + 1200, playlistIdentifier = "Stubpanel")
        runBlocking { (app.generatedComponent() as AppComponent).database.epgDao().insertEpgEntries(listOf(news)) }
        val intent = Intent(app, PlayerActivityVlc::class.java)
            .putExtra("STREAM_URL", base() + "/live/demo/demo123/101.ts").putExtra("CHANNEL_NAME", "News 24")
            .putExtra("streamId", 101).putExtra("EPG_CHANNEL_ID", "news.demo").putExtra("PLAYLIST_NAME", "Stub panel")
        val activity = Robolectric.buildActivity(PlayerActivityVlc::class.java, intent).setup().get()
        // The title joins the channel name and the current programme's title once the EPG lookup
        // finishes on another thread.
        idleUntil { activity.binding.titleText.text.toString() == "News 24 - Evening News" }
        assertEquals(1800, activity.binding.progressBar.max)
        // The bar's max is the programme's 1 800 s and its progress the 600 s already run. The
        // extra 10 s absorb the time the test itself takes.
        assertTrue(activity.binding.progressBar.progress in 600..610)
    }

    @Test
    fun anEpisodeThatEndsGoesOnToTheNextOne() {
        // Episode S01E01 of series 301, as the episode list starts it.
        val intent = Intent(app, PlayerActivityVlc::class.java)
            .putExtra("STREAM_URL", base() + "/series/demo/demo123/30101.mp4").putExtra("CHANNEL_NAME", "Northern Lines - S01E01 - The Junction")
            .putExtra("streamId", 30101).putExtra("IS_SERIES", true)
            .putExtra("serverUrl", base()).putExtra("username", "demo").putExtra("password", "demo123")
            .putExtra("PLAYLIST_NAME", "Stub panel").putExtra("SERIES_ID_FOR_RECENT", 301)
            .putExtra("SEASON_NUMBER_FOR_RECENT", 1).putExtra("EPISODE_NUMBER_FOR_RECENT", 1).putExtra("CONTAINER_EXTENSION", "mp4")
        val activity = Robolectric.buildActivity(PlayerActivityVlc::class.java, intent).setup().get()
        // The panel's series info has an episode after this one.
        idleUntil { activity.hasNextEpisode }
        val first = activity.mediaPlayer!!
        // With the length at 3 000 ms, the 3 s idled below takes the player to the end of the
        // episode.
        first.length = 3_000L
        // The credits detection found this episode's credits from 0:01.
        activity.creditsStartMs = 1_000L

        // At its end the player fetches the series info again and plays S01E02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // A new player object that is playing marks the switch; the old one must by then be
        // released.
        idleUntil { activity.mediaPlayer !== first && activity.mediaPlayer?.isPlaying == true }
        assertEquals(base() + "/series/demo/demo123/30102.mp4", activity.mediaPlayer!!.media!!.uri.toString())
        assertTrue(first.isReleased)
        assertFalse(activity.isFinishing)
        assertEquals(30102, activity.streamId)
        assertEquals(2, activity.episodeNumber)
        // The title, stream id and episode number are replaced with those of S01E02 from the
        // series info.
        assertEquals("Northern Lines - S01E02 - Night Freight", activity.binding.titleText.text.toString())
        // Season 2 still follows.
        idleUntil { activity.hasNextEpisode && !activity.loadingNextEpisode }
        // The first episode's credits start does not hold for this one: a minute in, no skip button.
        activity.mediaPlayer!!.length = 2_700_000L
        activity.mediaPlayer!!.time = 60_000L
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, activity.binding.skipButton.visibility)

        // The first episode is saved as watched to its end.
        val dao = (app.generatedComponent() as AppComponent).database.recentlyWatchedDao()
        // The first episode's record is written on another thread; it holds its full 3 000 ms.
        idleUntil { runBlocking { dao.getAllRecentlyWatched() }.isNotEmpty() }
        val item = runBlocking { dao.getAllRecentlyWatched() }.single()
        assertEquals("30101", item.seriesEpisodeId)
        assertEquals(3_000L, item.vodPlaybackPosition)
    }

    @Test
    fun theSkipButtonVotesForTheSkipTimeAndTheNextStartShowsTheButtonThere() {
        val title = "Northern Lines - S01E01 - The Junction"
        val intent = Intent(app, PlayerActivityVlc::class.java)
            .putExtra("STREAM_URL", base() + "/series/demo/demo123/30101.mp4").putExtra("CHANNEL_NAME", title)
            .putExtra("streamId", 30101).putExtra("IS_SERIES", true)
            .putExtra("serverUrl", base()).putExtra("username", "demo").putExtra("password", "demo123")
            .putExtra("PLAYLIST_NAME", "Stub panel").putExtra("SERIES_ID_FOR_RECENT", 301)
            .putExtra("SEASON_NUMBER_FOR_RECENT", 1).putExtra("EPISODE_NUMBER_FOR_RECENT", 1).putExtra("CONTAINER_EXTENSION", "mp4")
        val skipTimes = SkipTimeFetcher()
        // Before any vote the fetcher has no skip time for this title, season and episode.
        assertNull(runBlocking { skipTimes.fetchSkipTime(title, 1, 1) })

        // The viewer skips the rest of the 45 min episode at 25:00 (and goes on to the next one).
        val first = Robolectric.buildActivity(PlayerActivityVlc::class.java, intent).setup()
        idleUntil { first.get().hasNextEpisode }
        // A 45-minute episode at 25:00 (1 500 000 ms) when the skip button is pressed.
        first.get().mediaPlayer!!.length = 2_700_000L
        first.get().mediaPlayer!!.time = 1_500_000L
        first.get().binding.skipButton.performClick()
        // The vote is sent on another thread, so the fetcher is polled until it returns a value,
        // which must be the 1 500 000 ms voted.
        idleUntil { runBlocking { skipTimes.fetchSkipTime(title, 1, 1) } != null }
        assertEquals(1_500_000L, runBlocking { skipTimes.fetchSkipTime(title, 1, 1) })
        first.pause().stop().destroy()

        // The next start reads the community skip time: the skip button shows from 2 s before it,
        // long before the default credits start (43:12).
        MMKV.defaultMMKV().removeValueForKey("playback_position_30101")
        val activity = Robolectric.buildActivity(PlayerActivityVlc::class.java, intent).setup().get()
        idleUntil { activity.hasNextEpisode && activity.communitySkipTimeMs == 1_500_000L }
        val player = activity.mediaPlayer!!
        player.length = 2_700_000L
        // 1 400 000 is 100 s before the voted time, so the button stays hidden.
        player.time = 1_400_000L
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.GONE, activity.binding.skipButton.visibility)
        // 1 498 500 is 1.5 s before 1 500 000, inside the 2 s lead, so the button shows.
        player.time = 1_498_500L
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(View.VISIBLE, activity.binding.skipButton.visibility)
    }

    /** Picks row [index] of the dialog on screen. */
    private fun choose(index: Int) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Clicks the row at index in the dialog's list. Idling then runs the click handler, which
        // may open the next dialog that a later choose() reads.
        dialog.listView.performItemClick(null, index, index.toLong())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The tracks the stand-in is told movie 201 lists: two audio tracks and two subtitle tracks. */
    private fun startMovieWithTracks(): PlayerActivityVlc {
        val activity = Robolectric.buildActivity(PlayerActivityVlc::class.java, movieIntent()).setup().get()
        // Track type 0 holds the audio tracks and type 2 the subtitle tracks, matching the
        // getSelectedTrack(0) and getSelectedTrack(2) checks below.
        activity.mediaPlayer!!.setTracks(IMedia.Track(0, "audio/1", "English"), IMedia.Track(0, "audio/2", "Polski"),
            IMedia.Track(2, "spu/3", "Polski"), IMedia.Track(2, "spu/4", "English"))
        // The saved tracks are restored a moment after playback starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        return activity
    }

    @Test
    fun settingsDialogChoicesApplyAndAreRestoredOnTheNextStartOfTheStream() {
        val mmkv = MMKV.defaultMMKV()
        // Per-stream settings are kept under "vlc_<setting>_<streamId>". Clearing them for 201
        // makes the first start begin from defaults.
        listOf("aspect_ratio", "audio_track_id", "subtitle_track_id", "playback_speed").forEach { mmkv.removeValueForKey("vlc_${it}_201") }
        val activity = startMovieWithTracks()
        val player = activity.mediaPlayer!!
        activity.binding.root.performClick()

        // Settings: speed 1.5x, aspect ratio "Fill", audio "Polski", subtitles "English".
        activity.binding.settingsButton.performClick(); choose(0); choose(4)
        activity.binding.settingsButton.performClick(); choose(1); choose(2)
        activity.binding.settingsButton.performClick(); choose(2); choose(1)
        activity.binding.settingsButton.performClick(); choose(3); choose(2)
        assertEquals(1.5f, player.rate)
        assertEquals(MediaPlayer.ScaleType.SURFACE_FILL, player.videoScale)
        assertEquals("audio/2", player.getSelectedTrack(0)!!.id)
        assertEquals("spu/4", player.getSelectedTrack(2)!!.id)
        assertEquals(1.5f, mmkv.decodeFloat("vlc_playback_speed_201", 0f))
        // The aspect ratio is saved as the chosen row's index, 2 for Fill.
        assertEquals(2, mmkv.decodeInt("vlc_aspect_ratio_201", 0))
        assertEquals("audio/2", mmkv.decodeString("vlc_audio_track_id_201"))
        assertEquals("spu/4", mmkv.decodeString("vlc_subtitle_track_id_201"))
        // The first back hides the controls opened at the start; the second one leaves.
        activity.onBackPressedDispatcher.onBackPressed()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)

        // The same movie started again gets them back.
        val again = startMovieWithTracks().mediaPlayer!!
        assertEquals(1.5f, again.rate)
        assertEquals(MediaPlayer.ScaleType.SURFACE_FILL, again.videoScale)
        assertEquals("audio/2", again.getSelectedTrack(0)!!.id)
        assertEquals("spu/4", again.getSelectedTrack(2)!!.id)
    }

    /** The player as a channel list starts it for live channel 101 of category 1 ("News"). */
    private fun liveIntent() = Intent(app, PlayerActivityVlc::class.java)
        .putExtra("STREAM_URL", base() + "/live/demo/demo123/101.ts").putExtra("CHANNEL_NAME", "World News HD")
        .putExtra("serverUrl", base()).putExtra("username", "demo").putExtra("password", "demo123")
        .putExtra("streamId", 101).putExtra("CATEGORY_ID", "1").putExtra("PLAYLIST_NAME", "Stub panel")

    /**
     * Calls the activity's key handler directly with a key-down event, the way a remote's key
     * press arrives.
     */
    private fun keyDown(activity: PlayerActivityVlc, keyCode: Int) = activity.onKeyDown(keyCode, KeyEvent(KeyEvent.ACTION_DOWN, keyCode))

    @Test
    fun channelUpPlaysTheNextChannelOfTheCategoryAndALockedOneAsksForThePin() {
        runBlocking {
            (app.generatedComponent() as AppComponent).database.channelDao().insertAll(listOf(
                Channel(101, "World News HD", null, "WorldNews.uk", "1", "live", null, 0, 1, "3", "Stubpanel"),
                Channel(102, "TVP Info", null, "TVPInfo.pl", "1", "live", null, 1, 1, "7", "Stubpanel"),
                Channel(103, "Sport Arena 1", null, null, "2", "live", null, 2, 0, null, "Stubpanel"),
            ))
        }
        val activity = Robolectric.buildActivity(PlayerActivityVlc::class.java, liveIntent()).setup().get()
        // Switching needs the category's channel list, which is loaded on another thread.
        idleUntil { activity.channelListReady }
        keyDown(activity, KeyEvent.KEYCODE_CHANNEL_UP)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(base() + "/live/demo/demo123/102.ts", activity.mediaPlayer!!.media!!.uri.toString())
        assertTrue(activity.mediaPlayer!!.isPlaying)
        assertEquals(102, activity.streamId)
        assertEquals("TVP Info", activity.binding.titleText.text.toString())

        // The category is locked meanwhile: D-pad up wraps to 101 through the PIN, a wrong one keeps 102.
        val store = ParentalControlStore(app)
        // Stores the hash of PIN 1234, turns parental control on and locks category "1". Moving
        // within the category then needs the PIN.
        store.prefs.encode("pin_hash", ParentalControlStore.hashPin("1234"))
        store.prefs.encode("parental_control_enabled", true)
        store.lockCategory("1")
        try {
            // The wrong PIN comes first: it shows the toast and leaves stream 102 playing. Then
            // 1234 opens the way to 101.
            for (pin in listOf("0000", "1234")) {
                keyDown(activity, KeyEvent.KEYCODE_DPAD_UP)
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                dialog.findViewById<EditText>(R.id.pinEditText)!!.setText(pin)
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                if (pin == "0000") {
                    assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast())
                    assertEquals(102, activity.streamId)
                }
            }
            assertEquals(101, activity.streamId)
            assertEquals(base() + "/live/demo/demo123/101.ts", activity.mediaPlayer!!.media!!.uri.toString())
        } finally {
            store.unlockCategory("1")
            store.prefs.encode("parental_control_enabled", false)
            ParentalControlStore.temporaryUnlocks.clear()
        }
    }

    @Test
    fun aChannelListThatCannotBeReadShowsTheToastAndSwitchesNothing() {
        (app.generatedComponent() as AppComponent).database.openHelper.writableDatabase.execSQL("DROP TABLE channels")
        val activity = Robolectric.buildActivity(PlayerActivityVlc::class.java, liveIntent()).setup().get()
        // channelListReady still turns true after the failure, so the waiting ends and the toast
        // can be read.
        idleUntil { activity.channelListReady }
        assertEquals("Could not load the channel list", ShadowToast.getTextOfLatestToast())
        // With no list, channel up leaves stream 101 in place.
        keyDown(activity, KeyEvent.KEYCODE_CHANNEL_UP)
        assertEquals(101, activity.streamId)
    }

    @Test
    fun aMovieHandedOverByTheMedia3PlayerStartsWhereItWas() {
        // A saved position of 30 000 ms that the start_position extra of 60 000 ms must override.
        MMKV.defaultMMKV().encode("playback_position_201", 30_000L)
        val activity = Robolectric.buildActivity(PlayerActivityVlc::class.java, movieIntent().putExtra("start_position", 60_000L)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The player starts at the handed-over 60 000 ms. No dialog is raised, so the resume
        // question is skipped.
        assertEquals(60_000L, activity.mediaPlayer!!.time)
        // It goes on at once: no resume question.
        assertNull(ShadowDialog.getLatestDialog())
        MMKV.defaultMMKV().removeValueForKey("playback_position_201")
    }

    @Test
    fun anEpisodeRunsTheCreditsDetectionUntilTheControlsOpenAndALiveChannelDoesNot() {
        val intent = Intent(app, PlayerActivityVlc::class.java)
            .putExtra("STREAM_URL", base() + "/series/demo/demo123/30101.mp4").putExtra("CHANNEL_NAME", "Northern Lines - S01E01 - The Junction")
            .putExtra("streamId", 30101).putExtra("IS_SERIES", true).putExtra("SERIES_ID_FOR_RECENT", 301)
        val activity = Robolectric.buildActivity(PlayerActivityVlc::class.java, intent).setup().get()
        activity.mediaPlayer!!.length = 2_700_000L
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        // For an episode, playbackJob holds the credits detection, running two seconds after
        // playback starts.
        val detection = activity.playbackJob!!
        assertTrue(detection.isActive)
        // The detector stops for good once the controls (the OSD) show.
        activity.binding.root.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(detection.isCancelled)

        val live = Robolectric.buildActivity(PlayerActivityVlc::class.java, liveIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(live.playbackStarted)
        // A live channel starts playing without any detection job.
        assertNull(live.playbackJob)
    }
}
