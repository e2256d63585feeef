/*
 * Tests the episodes screen against the stub panel server. It stores the panel's series in Room,
 * along with a recently watched record of episode 30102 played to its full duration, then opens
 * the screen for series 301. It checks the collapsed season headers and their status, the stored
 * episodes, the watched marks after expanding season 1, and the player intent's extras. Last, it
 * locks the category behind a PIN and checks that an episode starts only after the right PIN,
 * undoing the lock in a finally block.
 */
package com.garrobex.app.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.R
import com.garrobex.app.models.RecentlyWatchedItem
import com.garrobex.app.models.WatchedStatus
import com.garrobex.stubs.server.StubServers
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.ApiClientFactory
import unnamed.EpisodeItem
import unnamed.ParentalControlStore
import unnamed.SeasonHeaderItem

/**
 * The episodes screen of a series of the stand-in panel (stubs/server): the playlist's series is in
 * Room as the Series tab stores it; the screen fetches the seasons from the panel, stores them and
 * opens an episode in the player. One episode is already watched to the end.
 */
@RunWith(RobolectricTestRunner::class)
class EpisodeActivityTest {
    private lateinit var servers: StubServers
    private val app = RuntimeEnvironment.getApplication() as GarroBexApplication
    private val database get() = (app.generatedComponent() as AppComponent).database

    @Before fun startPanel() { servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0) }
    @After fun stopPanel() { servers.close() }

    private fun base() = servers.baseUrl().removeSuffix("/")

    /**
     * Checks the condition right after each idle and fails with an AssertionError after 10
     * seconds.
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
     * Measuring and laying out at 1080 by 1920 makes the list bind its visible rows before they
     * are read.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    @Test
    fun listsTheSeasonsFromThePanelMarksTheWatchedEpisodeAndPlaysAnEpisode() {
        runBlocking {
            // The series come straight from the panel API, tagged with Stubpanel, the playlist
            // name without its space.
            val series = ApiClientFactory.create(base()).getSeries("demo", "demo123", null).execute().body()!!
            database.seriesDao().insertAll(series.map { it.copy(playlistIdentifier = "Stubpanel") })
            // A position equal to the duration, 2,820,000 ms, marks episode 30102 (season 1,
            // episode 2) as watched to the end.
            database.recentlyWatchedDao().insert(RecentlyWatchedItem(
                id = RecentlyWatchedItem.generateId("Stub panel", "series", 301, "30102"), streamId = 301, name = "Northern Lines",
                streamIcon = null, categoryId = "20", type = "series", serverUrl = base(), username = "demo", password = "demo123",
                timestamp = System.currentTimeMillis(), vodDuration = 2_820_000L, vodPlaybackPosition = 2_820_000L,
                seriesEpisodeId = "30102", seriesSeasonNumber = 1, seriesEpisodeNumber = 2,
            ))
        }
        val intent = Intent(app, EpisodeActivity::class.java)
            .putExtra("serverUrl", base()).putExtra("RAW_SERVER_URL", base())
            .putExtra("username", "demo").putExtra("password", "demo123")
            .putExtra("PLAYLIST_NAME", "Stub panel").putExtra("seriesId", 301)
            .putExtra("seriesName", "Northern Lines").putExtra("CATEGORY_ID", "20")
        val activity = Robolectric.buildActivity(EpisodeActivity::class.java, intent).setup().get()
        val list = activity.binding.episodeRecyclerView

        // Two collapsed seasons; season 1 is half watched.
        idleUntil { activity.adapter.currentList.size == 2 && (activity.adapter.currentList[0] as SeasonHeaderItem).status == WatchedStatus.IN_PROGRESS }
        assertEquals(listOf("Season 1 (2 episodes)", "Season 2 (1 episode)"), rows(list).map { it.findViewById<TextView>(R.id.seasonTitle).text.toString() })
        assertEquals(WatchedStatus.NOT_STARTED, (activity.adapter.currentList[1] as SeasonHeaderItem).status)

        // The fetched episodes are stored in Room.
        idleUntil { runBlocking { database.episodeDao().getEpisodesForSeries(301) }.size == 3 }
        assertEquals(listOf("30101", "30102", "30201"), runBlocking { database.episodeDao().getEpisodesForSeries(301) }.map { it.id })

        // A click on season 1 shows its episodes; the second one is watched.
        rows(list)[0].performClick()
        idleUntil { activity.adapter.currentList.size == 4 }
        val episodes = activity.adapter.currentList.filterIsInstance<EpisodeItem>()
        assertEquals(listOf("30101" to WatchedStatus.NOT_STARTED, "30102" to WatchedStatus.FINISHED), episodes.map { it.episode.id to it.status })
        assertEquals("Northern Lines - S01E01 - The Junction", rows(list)[1].findViewById<TextView>(R.id.episodeTitle).text.toString())

        // A click on the first episode opens the player on its series stream URL.
        rows(list)[1].performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        assertEquals(base() + "/series/demo/demo123/30101.mp4", started.getStringExtra("STREAM_URL"))
        assertTrue(started.getBooleanExtra("IS_SERIES", false))
        assertEquals(301, started.getIntExtra("SERIES_ID_FOR_RECENT", -1))
        assertEquals("30101", started.getStringExtra("EPISODE_ID_FOR_RECENT"))
        assertEquals(1, started.getIntExtra("SEASON_NUMBER_FOR_RECENT", -1))
        assertEquals(2700L, started.getLongExtra("DURATION", 0L))

        // In a locked category an episode plays only once the PIN is right.
        val store = ParentalControlStore(app)
        store.prefs.encode("pin_hash", ParentalControlStore.hashPin("1234"))
        store.prefs.encode("parental_control_enabled", true)
        store.lockCategory("20")
        ParentalControlStore.temporaryUnlocks.clear()
        try {
            // Row 2 is episode 30102; instead of starting the player, the click shows the PIN
            // dialog.
            rows(list)[2].performClick()
            assertNull(shadowOf(activity).nextStartedActivity)
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.pinEditText)!!.setText("1234")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Running the main looper lets the granted answer unlock the category and start the
            // player on 30102.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(base() + "/series/demo/demo123/30102.mp4", shadowOf(activity).nextStartedActivity.getStringExtra("STREAM_URL"))
        } finally {
            store.unlockCategory("20")
            store.prefs.encode("parental_control_enabled", false)
        }
    }
}
