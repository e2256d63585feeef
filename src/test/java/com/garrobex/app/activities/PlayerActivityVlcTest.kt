package com.garrobex.app.activities

import android.content.Intent
import android.os.Looper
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.ApiClientFactory

/** With selected_player "vlc", a movie opened from search plays in PlayerActivityVlc on the libVLC stand-in. */
@RunWith(RobolectricTestRunner::class)
class PlayerActivityVlcTest {
    private val servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
    private val app = RuntimeEnvironment.getApplication() as GarroBexApplication

    @After fun stopPanel() { MMKV.defaultMMKV().removeValueForKey("selected_player"); servers.close() }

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
}
