package com.garrobex.app.activities

import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.R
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
import unnamed.ApiClientFactory

/**
 * With selected_player "vlc", a movie opened from search plays in PlayerActivityVlc on the libVLC
 * stand-in; its seek bar seeks, back first hides the controls and then leaves, and an episode that
 * ends goes on to the next one of its series (fetched from the stand-in panel).
 */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityVlcTest {
    private val servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
    private val app = RuntimeEnvironment.getApplication() as GarroBexApplication

    @After fun stopPanel() { MMKV.defaultMMKV().removeValueForKey("selected_player"); servers.close() }

    private fun base() = servers.baseUrl().removeSuffix("/")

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
        .putExtra("streamId", 201).putExtra("IS_VOD", true).putExtra("PLAYLIST_NAME", "Stub panel")

    @Test
    fun aMovieOpensInTheVlcPlayerWhichPlaysItsUrlAndSavesItsProgress() {
        val base = servers.baseUrl().removeSuffix("/")
        MMKV.defaultMMKV().encode("selected_player", "vlc")
        val database = (app.generatedComponent() as AppComponent).database
        runBlocking {
            database.vodDao().insertAll(ApiClientFactory.create(base).getVodStreams("demo", "demo123", null).execute().body()!!.map { it.copy(playlistIdentifier = "Stubpanel") })
        }
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java)
            .putExtra("serverUrl", base).putExtra("username", "demo").putExtra("password", "demo123")
            .putExtra("PLAYLIST_NAME", "Stub panel")).setup().get()
        search.findViewById<TextView>(R.id.searchEditText).setText("last harbor")
        val results = search.findViewById<RecyclerView>(R.id.searchResultsRecyclerView)
        val end = System.currentTimeMillis() + 10_000
        while (results.childCount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            results.layout(0, 0, 1080, 1920)
            Thread.sleep(20)
        }
        results.getChildAt(0).performClick()
        val started = shadowOf(search).nextStartedActivity
        assertEquals(PlayerActivityVlc::class.java.name, started.component!!.className)

        val controller = Robolectric.buildActivity(PlayerActivityVlc::class.java, started).setup()
        val activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
        val player = activity.mediaPlayer!!
        assertEquals(base + "/movie/demo/demo123/201.mkv", player.media!!.uri.toString())
        assertTrue(player.isPlaying)
        assertTrue(activity.playbackStarted)

        // The stand-in's time runs while it plays; leaving saves the position as recently watched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals("0:05", activity.binding.positionText.text.toString())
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
        assertEquals(5_000L, item.vodPlaybackPosition)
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
        val bar = activity.binding.seekBar
        assertEquals(7_200_000, bar.max)
        assertTrue(bar.width > 0)

        // A drag from the start to the middle of the bar.
        val y = bar.height / 2f
        val down = SystemClock.uptimeMillis()
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_MOVE, bar.width / 2f, y, 0))
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + 100, MotionEvent.ACTION_UP, bar.width / 2f, y, 0))
        val target = bar.progress.toLong()
        assertTrue("seek target $target", target in 3_000_000L..4_200_000L)
        assertEquals(target, player.time)

        // Playback goes on from there.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(player.isPlaying)
        assertEquals(target + 2000, player.time)
        assertEquals(PlayerActivityVlc.formatTime((target + 2000) / 1000), activity.binding.positionText.text.toString())
    }

    @Test
    fun backFirstHidesTheControlsThenStopsAndLeaves() {
        val activity = Robolectric.buildActivity(PlayerActivityVlc::class.java, movieIntent()).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val player = activity.mediaPlayer!!
        activity.binding.root.performClick()
        assertEquals(View.VISIBLE, activity.binding.controls.visibility)

        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(View.GONE, activity.binding.controls.visibility)
        assertFalse(activity.isFinishing)
        assertTrue(player.isPlaying)

        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        assertNull(activity.mediaPlayer)
        assertTrue(player.isReleased)
        assertEquals(3_000L, MMKV.defaultMMKV().decodeLong("playback_position_201", 0L))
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
        first.length = 3_000L

        // At its end the player fetches the series info again and plays S01E02.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        idleUntil { activity.mediaPlayer !== first && activity.mediaPlayer?.isPlaying == true }
        assertEquals(base() + "/series/demo/demo123/30102.mp4", activity.mediaPlayer!!.media!!.uri.toString())
        assertTrue(first.isReleased)
        assertFalse(activity.isFinishing)
        assertEquals(30102, activity.streamId)
        assertEquals(2, activity.episodeNumber)
        assertEquals("Northern Lines - S01E02 - Night Freight", activity.binding.titleText.text.toString())
        // Season 2 still follows.
        idleUntil { activity.hasNextEpisode && !activity.loadingNextEpisode }

        // The first episode is saved as watched to its end.
        val dao = (app.generatedComponent() as AppComponent).database.recentlyWatchedDao()
        idleUntil { runBlocking { dao.getAllRecentlyWatched() }.isNotEmpty() }
        val item = runBlocking { dao.getAllRecentlyWatched() }.single()
        assertEquals("30101", item.seriesEpisodeId)
        assertEquals(3_000L, item.vodPlaybackPosition)
    }
}
