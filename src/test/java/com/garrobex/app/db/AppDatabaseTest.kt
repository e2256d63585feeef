package com.garrobex.app.db

import android.app.Application
import androidx.paging.PagingSource
import androidx.room.Room
import com.garrobex.app.models.Category
import com.garrobex.app.models.Channel
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.tencent.mmkv.MMKV
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import unnamed.PlaylistStorage

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {

    private fun channel(id: Int, name: String, category: String, order: Int) =
        Channel(id, name, null, "epg$id", category, "live", null, order, 0, null, "pl1", 1000L + id)

    @Test
    fun daosWriteAndGeneratedQueriesReadBack() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val db = Room.inMemoryDatabaseBuilder(context, AppDatabase::class.java).build()
        try {
            db.categoryDao().insertAll(listOf(
                Category("2", "News", 0, true, 0, "live", "pl1", 1),
                Category("1", "Sports", 0, true, 0, "live", "pl1", 0),
                Category("9", "Movies", 0, true, 0, "vod", "pl1", 0)))
            db.channelDao().insertAll(listOf(
                channel(10, "Zeta", "1", 2), channel(11, "Alpha", "1", 0), channel(12, "Mid", "1", 1),
                channel(13, "Other", "2", 0)))

            // Generated category query (ordered by insertionOrder) and count.
            val live = db.categoryDao().getCategoriesByTypeAndPlaylist("live", "pl1")
            assertEquals(listOf("Sports", "News"), live.map { it.categoryName })
            assertEquals(2, db.categoryDao().countByTypeAndPlaylist("live", "pl1"))

            // Generated paging query of one category, in insertion order.
            val source = db.channelDao().getChannelsPagingSource("pl1", "1")
            val page = source.load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page
            assertEquals(listOf("Alpha", "Mid", "Zeta"), page.data.map { it.name })
            assertEquals("epg11", page.data.first().epg_channel_id)
            assertEquals(4, db.channelDao().countChannelsForPlaylist("pl1"))
        } finally {
            db.close()
        }
    }

    @Test
    fun playlistStorageRoundTripsThroughMmkvFile() {
        val context = RuntimeEnvironment.getApplication()
        MMKV.initialize(context)
        val first = Playlist("Home", PlaylistType.XTREAM, "http://a.example,http://b.example", "user", "pass")
        val second = Playlist("Lists", PlaylistType.M3U, "http://m3u.example/list.m3u")
        val storage = PlaylistStorage()
        storage.savePlaylists(arrayListOf(first, second))
        storage.saveSelectedPlaylist(second)

        val reread = PlaylistStorage()
        assertEquals(listOf(first, second), reread.readPlaylists())
        assertEquals(second, reread.readSelectedPlaylist())
        assertTrue(File(context.filesDir, "mmkv/GarroBexPrefs_v1_plain_mmkv").isFile)

        reread.saveSelectedPlaylist(null)
        assertEquals(null, PlaylistStorage().readSelectedPlaylist())
    }
}
