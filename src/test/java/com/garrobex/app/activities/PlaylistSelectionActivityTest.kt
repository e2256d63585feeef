package com.garrobex.app.activities

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.room.Room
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
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.PlaylistStorage
import unnamed.clearPlaylistData

/** Playlist selection (list, select, add new) and deleting one playlist's data. */
@RunWith(RobolectricTestRunner::class)
class PlaylistSelectionActivityTest {

    @Test
    fun listsPlaylistsSelectsOneAndAddsNew() {
        MMKV.initialize(RuntimeEnvironment.getApplication())
        PlaylistStorage().savePlaylists(arrayListOf(
            Playlist("Home", PlaylistType.XTREAM, "http://home.example", "u", "p"),
            Playlist("Travel", PlaylistType.M3U, "http://travel.example/list.m3u")))

        val activity = Robolectric.buildActivity(PlaylistSelectionActivity::class.java).setup().get()
        val list = activity.binding.playlistRecyclerView
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        assertEquals(listOf("Home", "Travel"), (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() })
        assertTrue(activity.binding.selectButton.isEnabled)

        // Add new opens the login form for a new playlist.
        activity.binding.addNewButton.performClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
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

    @Test
    @Config(application = Application::class)
    fun clearingOnePlaylistsDataLeavesTheOthers() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase::class.java).build()
        try {
            for ((n, pl) in listOf("Alpha", "Beta").withIndex()) {
                db.categoryDao().insertAll(listOf("live", "vod", "series").map { Category("c$n$it", "Cat", 0, true, 0, it, pl, 0) })
                db.channelDao().insertAll(listOf(Channel(10 + n, "Ch", null, null, "c${n}live", "live", null, 0, 0, null, pl, 1L)))
                db.vodDao().insertAll(listOf(VodStream(20 + n, "Film", null, "c${n}vod", "mp4", null, pl)))
                db.seriesDao().insertAll(listOf(Series(30 + n, "Show", null, "c${n}series", pl)))
                db.episodeDao().insertAll(listOf(Episode("e$n", 1, "Ep", "mkv", null, 1, 30 + n, pl)))
                db.favoriteDao().insert(Favorite("f$n", 10 + n, "Ch", null, null, "live", "http://s", "u", "p", 1L, playlistIdentifier = pl))
                db.recentlyWatchedDao().insert(RecentlyWatchedItem(RecentlyWatchedItem.generateId(pl, "vod", 20 + n), 20 + n, "Film", null, null, "vod", "http://s", "u", "p", 1L))
                db.epgDao().insertEpgEntries(listOf(EpgEntry("g$n", null, "News", null, "s", "e", "d", "ch", 100L, 200L, playlistIdentifier = pl)))
            }

            clearPlaylistData(db, "Alpha")

            for ((pl, expected) in listOf("Alpha" to 0, "Beta" to 1)) {
                assertEquals(pl, expected * 3, listOf("live", "vod", "series").sumOf { db.categoryDao().countByTypeAndPlaylist(it, pl) })
                assertEquals(pl, expected, db.channelDao().countChannelsForPlaylist(pl))
                assertEquals(pl, expected, db.vodDao().countVodsForPlaylist(pl))
                assertEquals(pl, expected, db.seriesDao().countSeriesForPlaylist(pl))
                assertEquals(pl, expected, db.episodeDao().getEpisodesForSeries(if (pl == "Alpha") 30 else 31).size)
                assertEquals(pl, expected, db.favoriteDao().getAll(pl).size)
                assertEquals(pl, expected, db.recentlyWatchedDao().getRecentlyWatchedByType("vod", 10, pl).size)
                assertEquals(pl, expected, db.epgDao().countEpgEntries(pl))
            }
        } finally {
            db.close()
        }
    }
}
