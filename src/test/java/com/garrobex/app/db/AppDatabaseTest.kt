/*
 * Each test takes the database from the app's generated component, writes rows through a DAO
 * inside runBlocking and reads them back through that DAO's queries, loading paging sources with
 * the items helper. The expected lists carry the rules the queries keep: the playlist identifier
 * always scopes the result, and the order comes from insertionOrder, name, date, timestamp or
 * season as each query chooses. The migration test must write and close its raw SQLite file before
 * the first read through db, so that opening it runs the upgrade from version 24. The
 * PlaylistStorage test instead checks that a fresh storage object reads back what another one
 * saved.
 */
package com.garrobex.app.db

import android.database.sqlite.SQLiteDatabase
import androidx.paging.PagingSource
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.models.Category
import com.garrobex.app.models.Channel
import com.garrobex.app.models.EpgEntry
import com.garrobex.app.models.Episode
import com.garrobex.app.models.EpisodeInfo
import com.garrobex.app.models.Favorite
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.garrobex.app.models.RecentlyWatchedItem
import com.garrobex.app.models.Series
import com.garrobex.app.models.SeriesLite
import com.garrobex.app.models.TempEpgEntry
import com.garrobex.app.models.VodStream
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.PlaylistStorage

/**
 * The Room database as the app component opens it: a version-24 file migrated to the current schema,
 * and each DAO's generated SQL and row mapping; plus playlists saved through PlaylistStorage.
 */
@RunWith(RobolectricTestRunner::class)
class AppDatabaseTest {
    /**
     * The cast throws ClassCastException if Robolectric runs some other application class than the
     * one the test config names.
     */
    private val app = RuntimeEnvironment.getApplication() as GarroBexApplication
    /**
     * A getter rather than a stored value: each use asks the component again, so nothing touches
     * the database before a test body runs.
     */
    private val db get() = (app.generatedComponent() as AppComponent).database

    /**
     * Fills the fields in the order of the version-24 channels table: epg_channel_id is "epg" plus
     * the id, insertionOrder is order, and added_at is 1000 plus the id. For example channel(11,
     * "Alpha", "1", 0) gets "epg11" and 1011, in playlist "pl1".
     */
    private fun channel(id: Int, name: String, category: String, order: Int) =
        Channel(id, name, null, "epg$id", category, "live", null, order, 0, null, "pl1", 1000L + id)

    /**
     * "News" is inserted before "Sports" but has insertionOrder 1 against 0, so the expected order
     * shows the column being sorted, not the insert sequence. "Movies" is a vod category and must
     * not count.
     */
    @Test
    fun categoriesAndChannelsAreListedInInsertionOrderPerTypeAndCategory() = runBlocking {
        db.categoryDao().insertAll(listOf(
            Category("2", "News", 0, true, 0, "live", "pl1", 1),
            Category("1", "Sports", 0, true, 0, "live", "pl1", 0),
            Category("9", "Movies", 0, true, 0, "vod", "pl1", 0)))
        db.channelDao().insertAll(listOf(
            channel(10, "Zeta", "1", 2), channel(11, "Alpha", "1", 0), channel(12, "Mid", "1", 1),
            channel(13, "Other", "2", 0)))

        assertEquals(listOf("Sports", "News"), db.categoryDao().getCategoriesByTypeAndPlaylist("live", "pl1").map { it.categoryName })
        assertEquals(2, db.categoryDao().countByTypeAndPlaylist("live", "pl1"))
        // Category "1" holds Zeta(2), Alpha(0) and Mid(1), so Alpha, Mid, Zeta is insertionOrder
        // order, neither id nor name order. Other, in category "2", is left out.
        val page = db.channelDao().getChannelsPagingSource("pl1", "1").items()
        assertEquals(listOf("Alpha", "Mid", "Zeta"), page.map { it.name })
        assertEquals("epg11", page.first().epg_channel_id)
        // The playlist count spans every category: three channels in "1" plus one in "2".
        assertEquals(4, db.channelDao().countChannelsForPlaylist("pl1"))
    }

    @Test
    fun playlistStorageRoundTripsThroughMmkvFile() {
        // The server field holds two comma-joined URLs, so the round trip also shows that the
        // comma survives storage.
        val first = Playlist("Home", PlaylistType.XTREAM, "http://a.example,http://b.example", "user", "pass")
        val second = Playlist("Lists", PlaylistType.M3U, "http://m3u.example/list.m3u")
        val storage = (app.generatedComponent() as AppComponent).playlistStorage
        storage.savePlaylists(arrayListOf(first, second))
        storage.saveSelectedPlaylist(second)

        // A new instance with nothing cached, so the reads must come from the persisted store
        // rather than from the first object.
        val reread = PlaylistStorage()
        assertEquals(listOf(first, second), reread.readPlaylists())
        assertEquals(second, reread.readSelectedPlaylist())
        assertTrue(File(app.filesDir, "mmkv/GarroBexPrefs_v1_plain_mmkv").isFile)

        // Saving null clears the selection, and a further fresh instance then reads null.
        reread.saveSelectedPlaylist(null)
        assertEquals(null, PlaylistStorage().readSelectedPlaylist())
    }

    /**
     * Loads a single refresh page from key null with load size 50 and no placeholders; every list
     * in these tests is shorter than 50, so one page holds all rows. The cast throws if load
     * returns an Error or Invalid result instead of a Page.
     */
    private suspend fun <T : Any> PagingSource<Int, T>.items() =
        (load(PagingSource.LoadParams.Refresh(null, 50, false)) as PagingSource.LoadResult.Page).data

    /** Tables as app version 24 left them: the shape the first migration steps read. */
    private val version24 = listOf(
        "CREATE TABLE `channels` (`stream_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `stream_icon` TEXT, `epg_channel_id` TEXT, `category_id` TEXT NOT NULL, `stream_type` TEXT NOT NULL, `url` TEXT, `insertionOrder` INTEGER NOT NULL, `tv_archive` INTEGER NOT NULL, `tv_archive_duration` TEXT, `playlistIdentifier` TEXT NOT NULL, `added_at` INTEGER NOT NULL, PRIMARY KEY(`stream_id`))",
        "CREATE TABLE `vod_streams` (`stream_id` INTEGER NOT NULL, `name` TEXT, `stream_icon` TEXT, `category_id` TEXT, `container_extension` TEXT, `duration` TEXT, `playlistIdentifier` TEXT NOT NULL, `added_at` INTEGER NOT NULL, `insertionOrder` INTEGER NOT NULL, PRIMARY KEY(`stream_id`))",
        "CREATE TABLE `series` (`series_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `cover` TEXT, `category_id` TEXT NOT NULL, `playlistIdentifier` TEXT NOT NULL, `added_at` INTEGER NOT NULL, `insertionOrder` INTEGER NOT NULL, PRIMARY KEY(`series_id`))",
        "CREATE TABLE `episodes` (`id` TEXT NOT NULL, `episode_num` INTEGER NOT NULL, `title` TEXT, `container_extension` TEXT NOT NULL, `plot` TEXT, `releasedate` TEXT, `duration_secs` INTEGER, `duration` TEXT, `rating` TEXT, `image` TEXT, `videoData` TEXT, `audioData` TEXT, `bitrate` INTEGER, `season` INTEGER NOT NULL, `series_id` INTEGER NOT NULL, `playlistIdentifier` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`series_id`) REFERENCES `series`(`series_id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
        "CREATE TABLE `epg_entries` (`id` TEXT NOT NULL, `epgId` TEXT, `title` TEXT NOT NULL, `lang` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `description` TEXT NOT NULL, `channelId` TEXT NOT NULL, `startTimestamp` TEXT NOT NULL, `stopTimestamp` TEXT NOT NULL, `nowPlaying` INTEGER NOT NULL, `hasArchive` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE `epg_entries_temp` (`id` TEXT NOT NULL, `epgId` TEXT, `title` TEXT NOT NULL, `lang` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `description` TEXT NOT NULL, `channelId` TEXT NOT NULL, `startTimestamp` TEXT NOT NULL, `stopTimestamp` TEXT NOT NULL, `nowPlaying` INTEGER NOT NULL, `hasArchive` INTEGER NOT NULL, PRIMARY KEY(`id`))",
        "CREATE TABLE `recently_watched_items` (`id` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamIcon` TEXT, `categoryId` TEXT, `type` TEXT NOT NULL, `serverUrl` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `vodDuration` INTEGER, `vodPlaybackPosition` INTEGER, `seriesEpisodeId` TEXT, `seriesSeasonNumber` INTEGER, `seriesEpisodeNumber` INTEGER, `containerExtension` TEXT, `epgChannelId` TEXT, `currentEpgTitle` TEXT, `currentEpgStartTime` TEXT, `currentEpgEndTime` TEXT, `nextEpgTitle` TEXT, `nextEpgStartTime` TEXT, `lastKnownGoodUrl` TEXT, `tv_archive` INTEGER, PRIMARY KEY(`id`))",
        "CREATE TABLE `categories` (`categoryId` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `parentId` INTEGER NOT NULL, `isVisible` INTEGER NOT NULL, `itemCount` INTEGER NOT NULL, `type` TEXT NOT NULL, `playlistIdentifier` TEXT NOT NULL, `insertionOrder` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `playlistIdentifier`))",
        "CREATE INDEX `index_categories_type_playlistIdentifier` ON `categories` (`type`, `playlistIdentifier`)",
        "CREATE TABLE `favorites` (`id` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamIcon` TEXT, `categoryId` TEXT, `type` TEXT NOT NULL, `serverUrl` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `containerExtension` TEXT, `epgChannelId` TEXT, `tv_archive` INTEGER, `playlistIdentifier` TEXT NOT NULL, PRIMARY KEY(`id`))",
        "INSERT INTO channels VALUES (5, 'News 24', NULL, 'news.epg', '3', 'live', NULL, 0, 1, '7', 'pl1', 1000)",
        "INSERT INTO vod_streams VALUES (7, 'Film', NULL, '4', 'mkv', '01:30:00', 'pl1', 2000, 0)",
        "INSERT INTO series VALUES (9, 'Show', NULL, '5', 'pl1', 3000, 0)",
        "INSERT INTO episodes VALUES ('e1', 2, 'Pilot', 'mp4', 'A plot', NULL, 1500, NULL, NULL, NULL, NULL, NULL, NULL, 1, 9, 'pl1')",
        "INSERT INTO epg_entries VALUES ('p1', NULL, 'Morning', NULL, 's', 'e', 'd', 'news.epg', '1700000000', '1700003600', 0, 1)",
        "INSERT INTO epg_entries VALUES ('p2', NULL, 'No times', NULL, 's', 'e', 'd', 'news.epg', '', '', 0, 0)",
        "INSERT INTO recently_watched_items (id, streamId, name, type, serverUrl, username, password, timestamp, vodPlaybackPosition) VALUES ('pl1_vod_7', 7, 'Film', 'vod', 'http://tv.example', 'u', 'p', 20, 60000)",
        "INSERT INTO categories VALUES ('3', 'News', 0, 1, 0, 'live', 'pl1', 0)",
        "INSERT INTO favorites VALUES ('pl1_live_5', 5, 'News 24', NULL, '3', 'live', 'http://tv.example', 'u', 'p', 10, NULL, 'news.epg', 1, 'pl1')")

    @Test
    fun aVersion24DatabaseIsMigratedToTheCurrentSchemaKeepingItsRows() = runBlocking {
        // The file goes where the app's database named "garrobex_database" lives, and its parent
        // directory is created first because it may not exist yet in a new test sandbox.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("garrobex_database").apply { parentFile!!.mkdirs() }, null).use { old ->
            version24.forEach(old::execSQL)
            // Stamping version 24 on the file makes the helper see an old schema and run every
            // migration step up to the current version.
            old.version = 24
        }

        // Reading the version through openHelper opens the database, so this line runs the upgrade
        // from 24 to 34.
        assertEquals(34, db.openHelper.readableDatabase.version)
        assertEquals(listOf(Channel(5, "News 24", null, "news.epg", "3", "live", null, 0, 1, "7", "pl1", 1000)),
            db.channelDao().getAllForPlaylist("pl1"))
        // The tenth field, which has no column in the version-24 vod_streams table, comes back
        // null for the migrated row.
        assertEquals(listOf(VodStream(7, "Film", null, "4", "mkv", "01:30:00", "pl1", 2000, 0, null)), db.vodDao().getAllForPlaylist("pl1"))
        // The loose episode columns come back folded into EpisodeInfo: plot and duration_secs are
        // set and the other info fields stay at their defaults.
        assertEquals(listOf(Episode("e1", 2, "Pilot", "mp4", EpisodeInfo(plot = "A plot", duration_secs = 1500), 1, 9, "pl1")),
            db.episodeDao().getEpisodesForSeries(9))
        assertEquals(listOf("News"), db.categoryDao().getCategoriesByTypeAndPlaylist("live", "pl1").map { it.categoryName })
        assertEquals(listOf("pl1_live_5"), db.favoriteDao().getAll("pl1").map { it.id })
        assertEquals(60000L, db.recentlyWatchedDao().getAllRecentlyWatched().single().vodPlaybackPosition)
        // EPG rows gain playlistIdentifier '' and numeric times ('' becomes 0), so range queries work.
        assertEquals(2, db.epgDao().countEpgEntries(""))
        // The window 1699990000 to 1700010000 holds Morning (1700000000 to 1700003600). "No times"
        // had empty strings, now 0, so it falls outside and single() succeeds.
        val morning = db.epgDao().getFilteredEpgForChannel("news.epg", 1699990000, 1700010000, "").single()
        assertEquals("Morning" to 1700003600L, morning.title to morning.stopTimestamp)
        // Keys now include the playlist: the same ids can be stored for a second playlist.
        db.channelDao().insertAll(listOf(Channel(5, "News 24 HD", null, "news.epg", "3", "live", null, 0, 1, "7", "pl2", 1000)))
        db.epgDao().insertEpgEntries(listOf(morning.copy(playlistIdentifier = "pl2")))
        // Stream id 5 now exists for both pl1 and pl2, one row each, which a key on stream_id
        // alone would not allow.
        assertEquals(1 to 1, db.channelDao().countChannelsForPlaylist("pl1") to db.channelDao().countChannelsForPlaylist("pl2"))
        // The two migrated rows sit under playlist "", and the copy under "pl2" adds a third row
        // instead of replacing Morning.
        assertEquals(2 to 1, db.epgDao().countEpgEntries("") to db.epgDao().countEpgEntries("pl2"))
    }

    @Test
    fun vodAndSeriesListsSortCountSearchAndLocateWithinTheirPlaylist() = runBlocking {
        val vod = db.vodDao()
        vod.insertAll(listOf(
            VodStream(3, "beta", null, "4", "mp4", null, "pl1", added_at = 100, insertionOrder = 1),
            VodStream(1, "Alpha", null, "4", "mkv", null, "pl1", added_at = 300, insertionOrder = 2),
            VodStream(2, "Gamma", null, "5", "mkv", null, "pl1", added_at = 200, insertionOrder = 0, url = "http://x/2.mkv"),
            VodStream(1, "Elsewhere", null, "4", "mkv", null, "pl2")))
        // Category "4" of pl1 holds beta(insertionOrder 1) and Alpha(2); Gamma is in "5" and
        // Elsewhere is in pl2.
        assertEquals(listOf("beta", "Alpha"), vod.getVodPagingSource("pl1", "4").items().map { it.name })
        assertEquals(listOf("Alpha", "beta"), vod.getVodPagingSourceByName("pl1", "4").items().map { it.name })
        // The date order is newest added_at first: Alpha at 300, then beta at 100.
        assertEquals(listOf("Alpha", "beta"), vod.getVodPagingSourceByDate("pl1", "4").items().map { it.name })
        // Across categories 4 and 5 the order is still insertionOrder alone: Gamma 0, beta 1,
        // Alpha 2.
        assertEquals(listOf("Gamma", "beta", "Alpha"), vod.getVodByCategoryIdsPagingSource("pl1", listOf("4", "5")).items().map { it.name })
        assertEquals(2, vod.countVodsInCategory("4", "pl1"))
        assertEquals(3, vod.countVodsForPlaylist("pl1"))
        // The caller supplies the LIKE wildcards. "%amm%" matches only Gamma, whose url field is
        // the one checked.
        assertEquals(listOf("http://x/2.mkv"), vod.searchVods("%amm%", "pl1").map { it.url })
        // In name order Alpha is at index 0, so stream 3 ("beta") reports position 1; positions
        // are zero-based within playlist and category.
        assertEquals(1, vod.getPosition("pl1", "4", 3, "name"))

        val series = db.seriesDao()
        series.insertAll(listOf(
            Series(20, "Zulu", null, "6", "pl1", added_at = 5, insertionOrder = 0),
            Series(10, "echo", null, "6", "pl1", added_at = 9, insertionOrder = 1),
            Series(10, "Elsewhere", null, "6", "pl2")))
        // Binary order would put "Zulu" ('Z' is 90) before "echo" ('e' is 101), so this expected
        // order shows the name sort ignoring case.
        assertEquals(listOf("echo", "Zulu"), series.getSeriesPagingSourceByName("pl1", "6").items().map { it.name })
        assertEquals(2, series.countSeriesInCategory("6", "pl1"))
        assertEquals(listOf(20), series.searchSeries("%ulu%", "pl1").map { it.series_id })
        // The lite list holds id and added_at pairs for pl1 only. The test sorts it itself because
        // the DAO's order is not under test.
        assertEquals(listOf(SeriesLite(20, 5), SeriesLite(10, 9)), series.getLiteListForPlaylist("pl1").sortedBy { it.addedAt })
    }

    @Test
    fun episodesComeBackInSeasonOrderAndGoWithTheirSeries() = runBlocking {
        db.seriesDao().insertAll(listOf(Series(9, "Show", null, "5", "pl1")))
        val pilot = Episode("e1", 1, "Pilot", "mp4", EpisodeInfo(plot = "Start", videoData = mapOf("codec_name" to "h264")), 1, 9, "pl1")
        val finale = Episode("e9", 8, "Finale", "mkv", EpisodeInfo(bitrate = 900), 1, 9, "pl1")
        val opener = Episode("e10", 1, "Season two", "mkv", null, 2, 9, "pl1")
        // The rows are inserted in reverse, so the result order must come from the query.
        db.episodeDao().insertAll(listOf(opener, finale, pilot))
        // Season 1 episode 1, season 1 episode 8, then season 2 episode 1: sorted by season, then
        // episode number. Equality also shows that the videoData map and the null info come back
        // intact.
        assertEquals(listOf(pilot, finale, opener), db.episodeDao().getEpisodesForSeries(9))

        // The foreign key cascades: clearing the playlist's series removes its episodes.
        db.seriesDao().clearByPlaylist("pl1")
        assertEquals(emptyList<Episode>(), db.episodeDao().getEpisodesForSeries(9))
    }

    /**
     * The id follows the "<playlist>_live_<id>" form and the timestamp is 100 plus the id.
     */
    private fun favorite(id: Int, name: String, playlist: String = "pl1") =
        Favorite("${playlist}_live_$id", id, name, null, "3", "live", "http://tv.example", "u", "p", 100L + id, null, "epg$id", 1, playlist)

    @Test
    fun favouritesAreReplacedByIdListedByStreamIdAndDeletedById() = runBlocking {
        val dao = db.favoriteDao()
        // The fourth favourite has the first one's id "pl1_live_8", so the insert replaces that
        // row; "pl2_live_2" shares the stream id but not the key.
        listOf(favorite(8, "Eight"), favorite(2, "Two"), favorite(2, "Other", "pl2"), favorite(8, "Eight HD")).forEach { dao.insert(it) }
        // Listed by stream id (2 before 8) and showing the replacement's name "Eight HD".
        assertEquals(listOf(favorite(2, "Two"), favorite(8, "Eight HD")), dao.getAll("pl1"))
        assertEquals(favorite(2, "Other", "pl2"), dao.getById("pl2_live_2"))

        dao.deleteById("pl1_live_8")
        assertEquals(null, dao.getById("pl1_live_8"))
        assertEquals(listOf("Two"), dao.getAll("pl1").map { it.name })
    }

    /**
     * The id comes from generateId, so deleting by a regenerated id below hits the same row; name
     * is "<type> <id>" and at is the timestamp.
     */
    private fun watched(playlist: String, type: String, id: Int, at: Long, episode: String? = null) = RecentlyWatchedItem(
        RecentlyWatchedItem.generateId(playlist, type, id, episode), id, "$type $id", null, "1", type, "http://tv.example", "u", "p", at,
        seriesEpisodeId = episode)

    @Test
    fun recentlyWatchedIsListedNewestFirstPerPlaylistAndTrimmedToTheLimit() = runBlocking {
        val dao = db.recentlyWatchedDao()
        listOf(watched("pl1", "vod", 1, 10), watched("pl1", "vod", 2, 30), watched("pl1", "vod", 3, 20),
            watched("pl1", "live", 4, 40), watched("pl2", "vod", 5, 50)).forEach { dao.insert(it) }
        // The vod rows of pl1 have timestamps 10 (stream 1), 30 (stream 2) and 20 (stream 3);
        // newest first, with a limit of 2, this gives 2 and 3.
        assertEquals(listOf(2, 3), dao.getRecentlyWatchedByType("vod", 2, "pl1").map { it.streamId })

        // Keeps only the single newest vod row of pl1, which is stream 2; the live row and the pl2
        // row are left alone.
        dao.trimOldEntries("vod", 1, "pl1")
        // All playlists, newest first: 5 at 50, 4 at 40, 2 at 30.
        assertEquals(listOf(5, 4, 2), dao.getAllRecentlyWatched().map { it.streamId })

        dao.insert(watched("pl1", "series", 9, 60, "e3"))
        // This lookup goes by series id, server URL and username, not by playlist.
        assertEquals(listOf("e3"), dao.getRecentlyWatchedForSeries(9, "http://tv.example", "u").map { it.seriesEpisodeId })
        dao.deleteById(RecentlyWatchedItem.generateId("pl1", "series", 9, "e3"))
        assertEquals(emptyList<RecentlyWatchedItem>(), dao.getRecentlyWatchedForSeries(9, "http://tv.example", "u"))
    }

    /**
     * A one-hour programme keyed "<start>_<channel>" with empty text fields; playlist defaults to
     * pl1.
     */
    private fun programme(channel: String, start: Long, playlist: String = "pl1") =
        EpgEntry("${start}_$channel", null, "$channel at $start", null, "", "", "", channel, start, start + 3600, 0, 0, playlist)

    @Test
    fun epgNowAndNextRangesAndPerChannelClearingStayWithinThePlaylist() = runBlocking {
        val now = 1_700_000_000L
        val dao = db.epgDao()
        // For channel a, the programme at now-7200 ended at now-3600, the one at now-1800 is on
        // air, and two are upcoming; channel b has one soon and one at now+800000. The last row
        // duplicates one under pl2.
        dao.insertEpgEntries(listOf(
            programme("a", now - 7200), programme("a", now - 1800), programme("a", now + 1800), programme("a", now + 5400),
            programme("b", now + 600), programme("b", now + 800_000), programme("a", now - 1800, "pl2")))

        // Now and next: the programmes that have not ended yet, earliest first, two at most.
        assertEquals(listOf(now - 1800, now + 1800), dao.getLimitedEpgForChannel("a", now, "pl1").map { it.startTimestamp })
        // Now-and-next window for lists: 6 h back to 8 days ahead.
        assertEquals(listOf("a" to 4, "b" to 1),
            dao.getNowAndNextEpgForChannelIds(listOf("a", "b"), "pl1", now).groupBy { it.channelId }.map { it.key to it.value.size }.sortedBy { it.first })
        assertEquals(listOf("a", "b"), dao.getAllDistinctChannelIds("pl1", now).sorted())
        // The latest stop time counts every pl1 row, including b's, which lies beyond the list
        // window: now+800000+3600.
        assertEquals(now + 800_000 + 3600, dao.getLatestEpgTimestamp("pl1"))

        dao.clearEpgForChannelsChunk(listOf("a"), "pl1")
        // Clearing a in pl1 leaves b's 2 rows, and pl2's copy of a stays.
        assertEquals(2 to 1, dao.countEpgEntries("pl1") to dao.countEpgEntries("pl2"))
        dao.clearByPlaylist("pl1")
        assertEquals(0 to 1, dao.countEpgEntries("pl1") to dao.countEpgEntries("pl2"))
    }

    /**
     * Unlike programme ids, staged ids also carry the playlist: "<start>_<channel>_pl1".
     */
    private fun staged(channel: String, start: Long, title: String = "$channel at $start") =
        TempEpgEntry("${start}_${channel}_pl1", null, title, null, "", "", "", channel, start, start + 3600, 0, 0, "pl1")

    @Test
    fun epgStagedInTheTempTableReplacesOnlyTheImportedChannelsAndCopiesToAnotherPlaylist() = runBlocking {
        val dao = db.epgDao()
        dao.insertEpgEntries(listOf(programme("a", 1000), programme("b", 1000)))
        dao.insertTempEpgEntries(listOf(staged("a", 5000), staged("a", 9000)))
        // An ignoring insert keeps the staged row; a replacing one overwrites it.
        dao.insertIgnoreTempEpgEntries(listOf(staged("a", 5000, "ignored"), staged("a", 9000, "ignored")))
        dao.insertTempEpgEntries(listOf(staged("a", 9000, "Late news")))
        assertEquals(listOf("a at 5000", "Late news"), dao.getTempEntriesByIds(listOf("5000_a_pl1", "9000_a_pl1")).sortedBy { it.startTimestamp }.map { it.title })

        // Replaces only channel a in the live table from the staged rows: a's programme at 1000
        // goes, b's stays, and the staged rows leave the temp table.
        dao.replaceEpgDataFromTemp("pl1", listOf("a"))
        assertEquals(listOf("a at 5000", "Late news"), dao.getFilteredEpgForChannel("a", 0, 20_000, "pl1").map { it.title })
        assertEquals(listOf("b at 1000"), dao.getFilteredEpgForChannel("b", 0, 20_000, "pl1").map { it.title })
        assertEquals(emptyList<TempEpgEntry>(), dao.getTempEntriesByIds(listOf("5000_a_pl1")))

        dao.copyEpgBetweenPlaylists("pl1", "pl2")
        // pl1 now holds a at 5000, a at 9000 and b at 1000, and the copy gives pl2 the same 3
        // rows.
        assertEquals(3 to 3, dao.countEpgEntries("pl1") to dao.countEpgEntries("pl2"))
        // Channel a's last programme in the copy starts at 9000, so its stop is 9000+3600.
        assertEquals(9000L + 3600, dao.getLatestEpgTimestampForChannels(listOf("a"), "pl2"))
    }
}
