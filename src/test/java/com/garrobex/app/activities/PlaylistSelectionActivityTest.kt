/*
 * Checks the playlist screens: the selection list, the login form in edit mode, and the main
 * screen's delete action. Playlists are kept through PlaylistStorage, and content rows go into the
 * shared Room database. The delete test seeds one row per table for two playlists and checks
 * through the DAOs that only the deleted playlist's rows go away. The same test waits for the
 * background sync to finish before seeding. The tests that reach a panel start their own stub
 * servers and close them in finally blocks.
 */
package com.garrobex.app.activities

import androidx.appcompat.widget.Toolbar
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.R
import com.garrobex.app.db.AppDatabase
import com.garrobex.app.models.Category
import com.garrobex.app.models.Channel
import com.garrobex.app.models.EpgEntry
import com.garrobex.app.models.Episode
import com.garrobex.app.models.Favorite
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.garrobex.app.models.RecentlyWatchedItem
import com.garrobex.app.models.Series
import com.garrobex.app.models.VodStream
import com.garrobex.stubs.server.StubServers
import com.tencent.mmkv.MMKV
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.PlaylistStorage

/** Playlist selection (list, select, add new), editing a playlist, and deleting one playlist's data. */
@RunWith(RobolectricTestRunner::class)
class PlaylistSelectionActivityTest {

    @Test
    fun listsPlaylistsSelectsOneAndAddsNew() {
        // MMKV must be initialized before PlaylistStorage writes to it.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        // Two saved playlists, one Xtream and one M3U; the list shows their names in saved order.
        PlaylistStorage().savePlaylists(arrayListOf(
            Playlist("Home", PlaylistType.XTREAM, "http://home.example", "u", "p"),
            Playlist("Travel", PlaylistType.M3U, "http://travel.example/list.m3u")))

        val activity = Robolectric.buildActivity(PlaylistSelectionActivity::class.java).setup().get()
        val list = activity.binding.playlistRecyclerView
        // measure(0, 0) passes unspecified specs; after layout the RecyclerView has created its
        // rows, each of them a TextView.
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(listOf("Home", "Travel"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        // Select is enabled because a playlist is already selectable.
        assertTrue(activity.binding.selectButton.isEnabled)

        // Add new opens the login form for a new playlist.
        activity.binding.addNewButton.performClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        // The extra tells the login form to add a playlist instead of editing one.
        assertTrue(login.getBooleanExtra("isAddingNew", false))

        // Tapping the second row and then Select saves it and restarts from the splash screen.
        list.getChildAt(1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.selectButton.performClick()
        assertEquals("Travel", PlaylistStorage().readSelectedPlaylist()!!.name)
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /** One row in every table for playlist [pl] (ids offset by [n]). */
    private suspend fun seed(db: AppDatabase, n: Int, pl: String) {
        // Category ids "c<n><type>" and the channel, VOD and series ids 10+n, 20+n and 30+n keep
        // the two playlists' rows apart. The episode is tied to series 30+n.
        db.categoryDao().insertAll(listOf("live", "vod", "series").map { Category("c$n$it", "Cat", 0, true, 0, it, pl, 0) })
        db.channelDao().insertAll(listOf(Channel(10 + n, "Ch", null, null, "c${n}live", "live", null, 0, 0, null, pl, 1L)))
        db.vodDao().insertAll(listOf(VodStream(20 + n, "Film", null, "c${n}vod", "mp4", null, pl)))
        db.seriesDao().insertAll(listOf(Series(30 + n, "Show", null, "c${n}series", pl)))
        db.episodeDao().insertAll(listOf(Episode("e$n", 1, "Ep", "mkv", null, 1, 30 + n, pl)))
        db.favoriteDao().insert(Favorite("f$n", 10 + n, "Ch", null, null, "live", "http://s", "u", "p", 1L, playlistIdentifier = pl))
        // The recently watched item carries its playlist only inside the id built by generateId.
        db.recentlyWatchedDao().insert(RecentlyWatchedItem(RecentlyWatchedItem.generateId(pl, "vod", 20 + n), 20 + n, "Film", null, null, "vod", "http://s", "u", "p", 1L))
        db.epgDao().insertEpgEntries(listOf(EpgEntry("g$n", null, "News", null, "s", "e", "d", "ch", 100L, 200L, playlistIdentifier = pl)))
    }

    /** The rows of playlist [pl] per table: categories, channels, VOD, series, episodes of [seriesId], favourites, recently watched, EPG. */
    private suspend fun rows(db: AppDatabase, pl: String, seriesId: Int) = listOf(
        listOf("live", "vod", "series").sumOf { db.categoryDao().countByTypeAndPlaylist(it, pl) },
        db.channelDao().countChannelsForPlaylist(pl),
        db.vodDao().countVodsForPlaylist(pl),
        db.seriesDao().countSeriesForPlaylist(pl),
        db.episodeDao().getEpisodesForSeries(seriesId).size,
        db.favoriteDao().getAll(pl).size,
        listOf("live", "vod", "series").sumOf { db.recentlyWatchedDao().getRecentlyWatchedByType(it, 100, pl).size },
        db.epgDao().countEpgEntries(pl),
    )

    /** Runs main-thread work until [done] holds; syncs, Room and pings run on other threads. */
    private fun idleUntil(done: () -> Boolean) {
        // Checks the condition before idling. It allows 20 s, since a sync with the panel and the
        // EPG can take longer than the player's waits.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("condition not met in time")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun deletingAPlaylistFromTheMainScreenRemovesItsRowsOnly() {
        val servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
        try {
            val url = servers.baseUrl().removeSuffix("/")
            // Both playlists use the same panel and account; only their names differ. The tests
            // treat the names without spaces, "PanelA" and "PanelB", as the playlist identifiers
            // in the database.
            val a = Playlist("Panel A", PlaylistType.XTREAM, url, "demo", "demo123")
            val b = Playlist("Panel B", PlaylistType.XTREAM, url, "demo", "demo123")
            PlaylistStorage().apply { savePlaylists(arrayListOf(a, b)); saveSelectedPlaylist(a) }
            val db = ((RuntimeEnvironment.getApplication() as GarroBexApplication).generatedComponent() as AppComponent).database
            // B's rows exist before the main screen starts, so A's sync and A's deletion must both
            // leave them.
            runBlocking { seed(db, 1, "PanelB") }

            // The main screen for A, as the splash screen starts it; its sync stores A's content.
            val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra("serverUrl", url).putExtra("username", "demo").putExtra("password", "demo123")
            val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
            val main = controller.get()
            val vm = main.mainViewModel
            // Waits until loading, syncing and the EPG job are all finished and A's channels are
            // stored, so nothing writes A's rows after the seeding below.
            idleUntil { vm.isDataLoading.value == false && vm.isSyncing.value == false && vm.epgJob?.isActive != true && runBlocking { db.channelDao().countChannelsForPlaylist("PanelA") } > 0 }
            runBlocking { seed(db, 0, "PanelA") }
            // After seeding, every one of the eight counts for A is above zero, so each table
            // really has something to delete.
            assertTrue(runBlocking { rows(db, "PanelA", 30) }.all { it > 0 })

            // Menu "Delete playlist", confirmed.
            val item = (main.binding.cache as Toolbar).menu.let { menu -> (0 until menu.size()).map { menu.getItem(it) } }
                .single { it.title == main.getString(R.string.menu_delete_playlist) }
            main.onOptionsItemSelected(item)
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // The screen finishes and is destroyed (its view model cleared) while the rows are being removed.
            shadowOf(Looper.getMainLooper()).idle()
            // The activity is destroyed while the delete may still be running, which checks that
            // the removal doesn't depend on the screen staying alive.
            controller.pause().stop().destroy()

            assertOnlyPanelBLeft(db, shadowOf(main).nextStartedActivity)
        } finally {
            servers.close()
        }
    }

    /** After deleting "Panel A": B alone is saved, nothing is selected, the list opens, and only A's rows are gone. */
    private fun assertOnlyPanelBLeft(db: AppDatabase, started: Intent) {
        assertEquals(listOf("Panel B"), PlaylistStorage().readPlaylists().map { it.name })
        assertEquals(null, PlaylistStorage().readSelectedPlaylist())
        assertEquals(PlaylistSelectionActivity::class.java.name, started.component!!.className)
        // The rows are removed on another thread, so the counts for A are polled until all are
        // zero. B's counts must equal exactly what seed wrote.
        idleUntil { runBlocking { rows(db, "PanelA", 30) }.all { it == 0 } }
        assertEquals(listOf(3, 1, 1, 1, 1, 1, 1, 1), runBlocking { rows(db, "PanelB", 31) })
    }

    @Test
    fun deletingTheEditedPlaylistRemovesItFromTheList() {
        val a = Playlist("Panel A", PlaylistType.XTREAM, "http://a.example", "u", "p")
        val b = Playlist("Panel B", PlaylistType.XTREAM, "http://b.example", "u", "p")
        // A is selected, and the edit form opens for it by name.
        PlaylistStorage().apply { savePlaylists(arrayListOf(a, b)); saveSelectedPlaylist(a) }

        // The edit form for A (the main screen's "Edit playlist"); Delete removes it and closes the form.
        val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
            .putExtra("isEditing", true).putExtra("currentPlaylistName", "Panel A")
        val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
        // Delete needs no panel: it removes A from the saved list and closes the form.
        login.findViewById<android.view.View>(R.id.deleteButton).performClick()

        assertEquals(listOf("Panel B"), PlaylistStorage().readPlaylists().map { it.name })
        assertTrue(login.isFinishing)
    }

    @Test
    fun editingAPlaylistRenamesItInPlace() {
        val servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
        try {
            val url = servers.baseUrl().removeSuffix("/")
            val home = Playlist("Home", PlaylistType.XTREAM, url, "demo", "demo123")
            val travel = Playlist("Travel", PlaylistType.XTREAM, url, "demo", "demo123")
            PlaylistStorage().apply { savePlaylists(arrayListOf(home, travel)); saveSelectedPlaylist(home) }

            // What the main screen's "Edit playlist" starts.
            val intent = Intent(RuntimeEnvironment.getApplication(), LoginActivity::class.java)
                .putExtra("isEditing", true).putExtra("currentPlaylistName", "Home")
            val login = Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get()
            val name = login.findViewById<EditText>(R.id.playlistNameEditText)
            // In edit mode the form is filled from the saved playlist with the given name.
            assertEquals("Home", name.text.toString())
            assertEquals(url, login.findViewById<EditText>(R.id.serverUrlEditText).text.toString())
            name.setText("Home renamed")
            login.findViewById<android.view.View>(R.id.saveButton).performClick()
            // Loopback is a private host: the warning comes up and is accepted; the account is checked at the panel.
            idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            idleUntil { login.isFinishing }

            // The renamed playlist keeps its place ahead of "Travel" and stays selected under the
            // new name.
            assertEquals(listOf("Home renamed", "Travel"), PlaylistStorage().readPlaylists().map { it.name })
            assertEquals("Home renamed", PlaylistStorage().readSelectedPlaylist()!!.name)
            assertEquals(SplashActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        } finally {
            servers.close()
        }
    }
}
