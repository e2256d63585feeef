/*
 * Drives MainActivity under Robolectric against a local panel server loaded from panel.json, with
 * the selected playlist saved before each activity is built. The tests switch the main ViewPager2
 * by index (1 movies, 2 series, 3 recently watched, 4 favourites) and act on rows through long
 * presses, popup menus and dialogs. They then poll with idleUntil until the background work
 * reaches both Room and the laid-out lists. Room rows are read under the identifier "Stubpanel",
 * and the ids asserted below show generateId turning the name "Stub panel" into that prefix. Each
 * test stops the server afterwards and clears the player choice that some tests set.
 */
package com.garrobex.app.fragments

import androidx.viewpager2.widget.ViewPager2
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupMenu
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.R
import com.garrobex.app.activities.EpisodeActivity
import com.garrobex.app.activities.MainActivity
import com.garrobex.app.activities.PlayerActivity
import com.garrobex.app.activities.PlayerActivityVlc
import com.garrobex.app.models.EpgEntry
import com.garrobex.app.models.Favorite
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.garrobex.app.models.RecentlyWatchedItem
import com.garrobex.stubs.server.StubServers
import com.tencent.mmkv.MMKV
import java.time.Duration
import java.nio.file.Paths
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import unnamed.ParentalControlStore
import unnamed.PlaylistStorage

/** The Favourites and Recently watched tabs of the main screen, against the stand-in panel. */
@RunWith(RobolectricTestRunner::class)
class FavoritesAndRecentlyWatchedTest {
    private lateinit var servers: StubServers
    private lateinit var activity: MainActivity
    private val app = RuntimeEnvironment.getApplication() as GarroBexApplication
    private val db get() = (app.generatedComponent() as AppComponent).database

    @Before
    fun startMainScreen() {
        // The server is started from the panel data file before the activity so that its base URL
        // can go into the playlist and the intent.
        servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
        // The trailing slash is stripped so that expected URLs built as base plus "/movie/..."
        // have no double slash.
        val serverUrl = servers.baseUrl().removeSuffix("/")
        PlaylistStorage().saveSelectedPlaylist(Playlist("Stub panel", PlaylistType.XTREAM, serverUrl, "demo", "demo123"))
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("serverUrl", serverUrl).putExtra("username", "demo").putExtra("password", "demo123")
        // setup() takes the activity through create, start and resume, so its fragments exist once
        // idling lets them load.
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @After
    fun stopPanel() {
        // Two tests switch the player to "vlc"; removing the key keeps that choice from carrying
        // into a later test's taps.
        MMKV.defaultMMKV().removeValueForKey("selected_player")
        servers.close()
    }

    /**
     * Polls until done() is true or timeoutMs passes, 20 s by default. Each round runs the main
     * looper's pending tasks, then sleeps 20 ms so that server and database threads can post their
     * results. A timeout does not fail by itself: the caller's assertion that follows reports the
     * failure.
     */
    private fun idleUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One more idle after the last check runs anything that the final poll's work posted.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The list of a page, laid out so its rows exist. */
    private fun list(fragment: androidx.fragment.app.Fragment?, id: Int): RecyclerView? {
        // Returns null while the fragment or its view does not exist yet, so polling conditions
        // read false instead of throwing.
        val list = fragment?.view?.findViewById<RecyclerView>(id) ?: return null
        // A RecyclerView only creates child rows when it is laid out, so without this measure and
        // layout childCount would stay 0. Only rows that fit in the 1920 px height exist.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    private fun rows(fragment: androidx.fragment.app.Fragment?, textId: Int): List<String> {
        val list = list(fragment, R.id.contentRecyclerView) ?: return emptyList()
        // Rows without a view of textId are skipped, so one call can read channel rows or title
        // rows.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(textId)?.text?.toString() }
    }

    /**
     * Null until the ViewPager2 has created that page's fragment.
     */
    private inline fun <reified F> page(): F? = activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()

    /**
     * Favourites are read directly from Room under the playlist identifier, blocking the test
     * thread.
     */
    private fun favoriteIds() = runBlocking { db.favoriteDao().getAll("Stubpanel").map { it.id } }

    @Test
    fun aChannelAddedToFavouritesShowsOnTheFavouritesTabAndItsMenuRemovesIt() {
        // Four channel rows show that the channel list has arrived from the server; row 0 is the
        // one long-pressed next.
        idleUntil { rows(page<LiveFragment>(), R.id.channelName).size == 4 }
        // Long press on "World News HD": its options offer "Add to favorites" first.
        list(page<LiveFragment>(), R.id.contentRecyclerView)!!.getChildAt(0).performLongClick()
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Add to favorites", options.listView.adapter.getItem(0).toString())
        // A click at position 0 stands for tapping the first option, the add-to-favourites one.
        options.listView.performItemClick(null, 0, 0)
        idleUntil { favoriteIds().size == 1 }
        // single() also fails if the tap stored more than one favourite.
        val channelFavorite = favoriteIds().single()

        // The Favourites tab lists it on its TV sub-tab.
        (activity.binding.pending as ViewPager2).setCurrentItem(4, false)
        idleUntil { rows(page<FavoritesFragment>(), R.id.channelName) == listOf("World News HD") }
        assertEquals(listOf("World News HD"), rows(page<FavoritesFragment>(), R.id.channelName))
        // Favourite ids for channels start with the type ("live_"), without the playlist prefix
        // that recently watched ids carry.
        assertEquals(true, channelFavorite.startsWith("live_"))

        // Its menu's first item removes it from Room and from the list.
        list(page<FavoritesFragment>(), R.id.contentRecyclerView)!!.getChildAt(0).performLongClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals("Remove from favorites", menu.menu.getItem(0).title.toString())
        // The shadow exposes the listener that the popup was given, and calling it stands for
        // tapping the item.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.getItem(0))
        // Both conditions are awaited: the Room delete and the list refresh are separate steps.
        idleUntil { favoriteIds().isEmpty() && rows(page<FavoritesFragment>(), R.id.channelName).isEmpty() }
        assertEquals(emptyList<String>(), favoriteIds())
        assertEquals(emptyList<String>(), rows(page<FavoritesFragment>(), R.id.channelName))
    }

    @Test
    fun aFavouriteChannelsArchiveListsItsFinishedProgrammesAndAPickedOnePlaysAsCatchUp() {
        idleUntil { rows(page<LiveFragment>(), R.id.channelName).size == 4 }
        // "World News HD" (an archive channel) has two finished programmes and one on air.
        val hour = System.currentTimeMillis() / 1000L / 3600L * 3600L
        fun entry(start: Long, title: String) = EpgEntry(
            "${start}_WorldNews.uk", null, title, null, "", "", "About $title", "WorldNews.uk", start, start + 3600L, playlistIdentifier = "Stubpanel"
        )
        // Programmes start at two hours back, one hour back and the current hour, so the first two
        // have ended and the third is on air.
        runBlocking { db.epgDao().insertEpgEntries(listOf(entry(hour - 7200, "Early Headlines"), entry(hour - 3600, "Morning Briefing"), entry(hour, "World News Now"))) }
        list(page<LiveFragment>(), R.id.contentRecyclerView)!!.getChildAt(0).performLongClick()
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        idleUntil { favoriteIds().size == 1 }

        // On the Favourites tab its menu offers the archive, which lists the finished programmes,
        // latest first.
        (activity.binding.pending as ViewPager2).setCurrentItem(4, false)
        // The wait also covers the adapter's EPG map holding the channel, so that the menu is
        // opened only after the programme data has loaded.
        idleUntil { rows(page<FavoritesFragment>(), R.id.channelName) == listOf("World News HD") && page<FavoritesFragment>()!!.favoritesAdapter.epgByChannel.containsKey("WorldNews.uk") }
        list(page<FavoritesFragment>(), R.id.contentRecyclerView)!!.getChildAt(0).performLongClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        // single() fails if the menu has no "Watch archive" item or has two.
        val watchArchive = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.single { it.title == "Watch archive" }
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(watchArchive)
        val archive = ShadowDialog.getLatestDialog() as AlertDialog
        // Each item's text after its last " - " is the title. The on-air programme is absent, and
        // Morning Briefing (hour-3600) comes before Early Headlines (hour-7200).
        assertEquals(listOf("Morning Briefing", "Early Headlines"), (0 until archive.listView.adapter.count).map { archive.listView.adapter.getItem(it).toString().substringAfterLast(" - ") })

        // A picked programme plays from the archive.
        archive.listView.performItemClick(null, 0, 0)
        val started = shadowOf(app).nextStartedActivity
        // The expected start time uses the "yyyy-MM-dd:HH-mm" pattern in the JVM's zone with
        // Locale.US, for the start of Morning Briefing.
        val start = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm", Locale.US).format(Instant.ofEpochSecond(hour - 3600).atZone(ZoneId.systemDefault()))
        // 101 is the stream id of World News HD, the id that also appears in "Stubpanel_live_101"
        // below.
        assertEquals(servers.baseUrl().removeSuffix("/") + "/timeshift/demo/demo123/60/$start/101.ts", started.getStringExtra("STREAM_URL"))
        assertTrue(started.getBooleanExtra("IS_ARCHIVE", false))
        assertEquals("World News HD - Morning Briefing", started.getStringExtra("CHANNEL_NAME"))
    }

    /** Picks sub-tab [position] (TV, Movies, Series) of the Favourites page. */
    private fun favouritesSubTab(position: Int) {
        (activity.binding.pending as ViewPager2).setCurrentItem(4, false)
        // The fragment view must exist before its strip can be looked up, since list() would
        // return null and the !! would throw.
        idleUntil { page<FavoritesFragment>()?.view != null }
        val strip = list(page<FavoritesFragment>(), R.id.subcategoryRecyclerView)!!
        // Three sub-tabs, in the order TV, Movies, Series.
        idleUntil { strip.adapter!!.itemCount == 3 }
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        // findViewHolderForAdapterPosition only finds holders that layout has created, so the
        // strip is laid out here at 200 px height.
        strip.layout(0, 0, 1080, 200)
        strip.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    @Test
    fun aMovieAddedFromItsInfoDialogShowsOnTheFavouritesTabAndATapPlaysIt() {
        (activity.binding.pending as ViewPager2).setCurrentItem(1, false)
        // Three movie rows show that the movie list has loaded; row 0 is "The Last Harbor".
        idleUntil { rows(page<VodFragment>(), R.id.title).size == 3 }
        // Long press on "The Last Harbor": its info dialog's negative button adds it to favourites.
        list(page<VodFragment>(), R.id.contentRecyclerView)!!.getChildAt(0).performLongClick()
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        val favourite = info.getButton(DialogInterface.BUTTON_NEGATIVE)
        assertEquals("Add to favorites", favourite.text.toString())
        favourite.performClick()
        idleUntil { favoriteIds().isNotEmpty() }
        // Movie favourites are keyed "vod_" plus the stream id.
        assertEquals(listOf("vod_201"), favoriteIds())
        assertEquals(true, ShadowToast.showedToast("The Last Harbor added to favorites"))
        // The dialog is dismissed so that later ShadowDialog lookups do not find this one.
        info.dismiss()

        // The Favourites tab lists it under Movies, not under TV.
        favouritesSubTab(1)
        idleUntil { rows(page<FavoritesFragment>(), R.id.title) == listOf("The Last Harbor") }
        assertEquals(listOf("The Last Harbor"), rows(page<FavoritesFragment>(), R.id.title))
        // On the TV sub-tab neither title rows nor channel rows may show the movie.
        favouritesSubTab(0)
        idleUntil { rows(page<FavoritesFragment>(), R.id.title).isEmpty() }
        assertEquals(emptyList<String>(), rows(page<FavoritesFragment>(), R.id.channelName) + rows(page<FavoritesFragment>(), R.id.title))
        favouritesSubTab(1)
        idleUntil { rows(page<FavoritesFragment>(), R.id.title) == listOf("The Last Harbor") }

        // Its menu's "Channel info" asks the panel and shows the movie's description in place of the loading text.
        list(page<FavoritesFragment>(), R.id.contentRecyclerView)!!.getChildAt(0).performLongClick()
        val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick((0 until menu.menu.size()).map { menu.menu.getItem(it) }.single { it.title == "Channel info" })
        val details = ShadowDialog.getLatestDialog() as AlertDialog
        // Walks the view tree and collects the text of every TextView leaf, so that the check does
        // not depend on which view holds the description.
        fun shown(view: View): List<String> = if (view is ViewGroup) (0 until view.childCount).flatMap { shown(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text?.toString())
        val described = "Title: The Last Harbor\nDescription: A harbour master uncovers a smuggling ring on the night of a storm."
        // The description replaces the loading text only after the server answers, hence the wait.
        idleUntil { described in shown(details.window!!.decorView) }
        assertTrue(described in shown(details.window!!.decorView))
        details.dismiss()

        // A tap opens the chosen player on the movie's stream.
        list(page<FavoritesFragment>(), R.id.contentRecyclerView)!!.getChildAt(0).performClick()
        val player = shadowOf(app).nextStartedActivity
        // With selected_player removed, a tap is expected to start the Media3-based
        // PlayerActivity.
        assertEquals(PlayerActivity::class.java.name, player.component!!.className)
        assertEquals(servers.baseUrl().removeSuffix("/") + "/movie/demo/demo123/201.mkv", player.getStringExtra("STREAM_URL"))
        assertEquals(true, player.getBooleanExtra("IS_VOD", false))
        assertEquals(201, player.getIntExtra("streamId", -1))
    }

    @Test
    fun aSeriesFavouriteOpensItsEpisodes() {
        (activity.binding.pending as ViewPager2).setCurrentItem(2, false)
        idleUntil { rows(page<SeriesFragment>(), R.id.title).size == 2 }
        // Long press on "Northern Lines": its info dialog's neutral button adds it to favourites.
        list(page<SeriesFragment>(), R.id.contentRecyclerView)!!.getChildAt(0).performLongClick()
        val info = ShadowDialog.getLatestDialog() as AlertDialog
        info.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idleUntil { favoriteIds().isNotEmpty() }
        // Series favourites are keyed "series_" plus the series id.
        assertEquals(listOf("series_301"), favoriteIds())
        info.dismiss()

        favouritesSubTab(2)
        idleUntil { rows(page<FavoritesFragment>(), R.id.title) == listOf("Northern Lines") }
        // A tap opens the series' episode list, not a player.
        list(page<FavoritesFragment>(), R.id.contentRecyclerView)!!.getChildAt(0).performClick()
        // A series tap starts EpisodeActivity with the series id, its name and the playlist user
        // instead of a stream URL.
        val episodes = shadowOf(app).nextStartedActivity
        assertEquals(EpisodeActivity::class.java.name, episodes.component!!.className)
        assertEquals(301, episodes.getIntExtra("seriesId", -1))
        assertEquals("Northern Lines", episodes.getStringExtra("seriesName"))
        assertEquals("demo", episodes.getStringExtra("username"))
    }

    /** Taps [title] on the Movies list; the player it starts. */
    private fun play(title: String): Intent {
        val movies = list(page<VodFragment>(), R.id.contentRecyclerView)!!
        (0 until movies.childCount).map { movies.getChildAt(it) }.single { it.findViewById<TextView>(R.id.title).text == title }.performClick()
        return shadowOf(app).nextStartedActivity
    }

    /** Leaving a player saves the movie as recently watched ([saved] once it is) before the screen goes. */
    private fun leave(player: ActivityController<*>, saved: () -> Boolean) {
        // The save is awaited after pause and before stop and destroy, so the check shows it
        // landing while the activity is only paused.
        player.pause()
        idleUntil(done = saved)
        player.stop().destroy()
    }

    @Test
    fun moviesPlayedFromTheMoviesListInEitherPlayerResumeFromRecentlyWatchedAndAreRemovedFromItsMenu() {
        // "The Last Harbor" (201.mkv) plays from the Movies list in the Media3 player and is left
        // at 12:34; "Harbor Lights" (202.mp4) in the VLC player, left after about 4 s.
        (activity.binding.pending as ViewPager2).setCurrentItem(1, false)
        idleUntil { rows(page<VodFragment>(), R.id.title).size == 3 }
        val media3 = Robolectric.buildActivity(PlayerActivity::class.java, play("The Last Harbor")).setup()
        // 754000 ms is 754 s, which is 12 min 34 s.
        media3.get().playerManager.player!!.seekTo(754_000L)
        leave(media3) { "Stubpanel_vod_201" in recentIds("vod") }
        // Set before the second movie so that its entry comes from the VLC player.
        MMKV.defaultMMKV().encode("selected_player", "vlc")
        val vlc = Robolectric.buildActivity(PlayerActivityVlc::class.java, play("Harbor Lights")).setup()
        // Advances the looper clock by 4.5 s so that VLC playback time moves on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500))
        // Where it was left: at least 4 s in (the host moves its clock on with each drawn frame too).
        val vlcLeftAt = vlc.get().mediaPlayer!!.time
        assertTrue(vlcLeftAt >= 4_000L)
        leave(vlc) { "Stubpanel_vod_202" in recentIds("vod") }

        (activity.binding.pending as ViewPager2).setCurrentItem(3, false)
        idleUntil { page<RecentlyWatchedFragment>()?.view != null }
        val strip = list(page<RecentlyWatchedFragment>(), R.id.subcategoryRecyclerView)!!
        idleUntil { strip.adapter!!.itemCount == 3 }
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        strip.layout(0, 0, 1080, 200)
        // Position 1 is the sub-tab that lists these two movies.
        strip.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Newest first: Harbor Lights was left after The Last Harbor.
        idleUntil { rows(page<RecentlyWatchedFragment>(), R.id.channelName) == listOf("Harbor Lights", "The Last Harbor") }
        assertEquals(listOf("Harbor Lights", "The Last Harbor"), rows(page<RecentlyWatchedFragment>(), R.id.channelName))

        // A tap resumes each movie on its own container extension at its saved position.
        val base = servers.baseUrl().removeSuffix("/")
        // Each triple is the row to tap, the expected stream URL and the expected saved position.
        // Row 0, Harbor Lights, resumes 202.mp4 at the VLC time read above, and row 1 resumes
        // 201.mkv at 754000.
        for ((row, url, position) in listOf(Triple(0, "$base/movie/demo/demo123/202.mp4", vlcLeftAt), Triple(1, "$base/movie/demo/demo123/201.mkv", 754_000L))) {
            list(page<RecentlyWatchedFragment>(), R.id.contentRecyclerView)!!.getChildAt(row).performClick()
            val player = shadowOf(app).nextStartedActivity
            assertEquals(url, player.getStringExtra("STREAM_URL"))
            assertEquals(position, player.getLongExtra("current_position", -1))
        }

        // Its menu removes each: the rows give way to the placeholder and Room no longer holds them.
        repeat(2) {
            // The previous popup is kept so that the wait below can tell that this pass's long
            // press opened a new one; the second pass would otherwise act on the first menu.
            val shown = ShadowPopupMenu.getLatestPopupMenu()
            list(page<RecentlyWatchedFragment>(), R.id.contentRecyclerView)!!.getChildAt(0).performLongClick()
            idleUntil { ShadowPopupMenu.getLatestPopupMenu() !== shown }
            val menu: PopupMenu = ShadowPopupMenu.getLatestPopupMenu()
            val remove = (0 until menu.menu.size()).map { menu.menu.getItem(it) }.single { it.title == "Remove from recently watched" }
            shadowOf(menu).onMenuItemClickListener.onMenuItemClick(remove)
            // After the first removal one row is left, and after the second none: 1 minus the pass
            // index.
            idleUntil { rows(page<RecentlyWatchedFragment>(), R.id.channelName).size == 1 - it }
        }
        idleUntil { rows(page<RecentlyWatchedFragment>(), R.id.placeholderText) == listOf("No recently watched items") }
        assertEquals(listOf("No recently watched items"), rows(page<RecentlyWatchedFragment>(), R.id.placeholderText))
        // The list placeholder alone does not prove the delete, so Room is checked too.
        assertNull(runBlocking { db.recentlyWatchedDao().getAllRecentlyWatched().firstOrNull() })
    }

    /** A recently watched row of the stand-in playlist, watched at [timestamp]. */
    private fun recent(type: String, streamId: Int, name: String, timestamp: Long, categoryId: String? = null) = RecentlyWatchedItem(
        RecentlyWatchedItem.generateId("Stub panel", type, streamId), streamId, name, null, categoryId, type, servers.baseUrl().removeSuffix("/"), "demo", "demo123", timestamp
    )

    /**
     * Ids of every recently watched row of the given type, across playlists.
     */
    private fun recentIds(type: String) = runBlocking { db.recentlyWatchedDao().getAllRecentlyWatched() }.filter { it.type == type }.map { it.id }

    @Test
    fun aLiveChannelPlayedFromTheChannelsListShowsInRecentlyWatchedWhichKeepsTheNewest30() {
        // 30 channels were watched before; the oldest is "Old 0".
        runBlocking { repeat(30) { db.recentlyWatchedDao().insert(recent("live", 900 + it, "Old $it", 1_000L + it)) } }
        idleUntil { rows(page<LiveFragment>(), R.id.channelName).size == 4 }
        list(page<LiveFragment>(), R.id.contentRecyclerView)!!.getChildAt(0).performClick()
        // The player start is posted after the tap, so the test waits for the intent before
        // reading it.
        idleUntil { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(PlayerActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // The 31st drops the oldest: 30 stay, "World News HD" first on Recently watched → TV.
        idleUntil { "Stubpanel_live_101" in recentIds("live") && recentIds("live").size == 30 }
        assertEquals(30, recentIds("live").size)
        // The row that dropped is the oldest, id 900.
        assertTrue("Stubpanel_live_900" !in recentIds("live"))
        (activity.binding.pending as ViewPager2).setCurrentItem(3, false)
        idleUntil { rows(page<RecentlyWatchedFragment>(), R.id.channelName).firstOrNull() == "World News HD" }
        assertEquals("World News HD", rows(page<RecentlyWatchedFragment>(), R.id.channelName).first())
        // The adapter holds all 30 rows, more than the ones laid out on screen.
        assertEquals(30, page<RecentlyWatchedFragment>()!!.recentlyWatchedAdapter.itemCount)
    }

    @Test
    fun eitherPlayersSaveKeepsTheNewest30OfItsType() {
        // Thirty older vod rows with timestamps 1000 to 1029 fill the list before either player
        // saves.
        runBlocking { repeat(30) { db.recentlyWatchedDao().insert(recent("vod", 900 + it, "Old $it", 1_000L + it)) } }
        (activity.binding.pending as ViewPager2).setCurrentItem(1, false)
        idleUntil { rows(page<VodFragment>(), R.id.title).size == 3 }
        val media3 = Robolectric.buildActivity(PlayerActivity::class.java, play("The Last Harbor")).setup()
        media3.get().playerManager.player!!.seekTo(754_000L)
        leave(media3) { "Stubpanel_vod_201" in recentIds("vod") && recentIds("vod").size == 30 }
        // The first save drops 900, the oldest, and keeps 901.
        assertEquals(listOf(false, true), listOf("Stubpanel_vod_900", "Stubpanel_vod_901").map { it in recentIds("vod") })
        MMKV.defaultMMKV().encode("selected_player", "vlc")
        val vlc = Robolectric.buildActivity(PlayerActivityVlc::class.java, play("Harbor Lights")).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000))
        // The second save drops 901, by then the oldest, while 201 stays.
        leave(vlc) { "Stubpanel_vod_202" in recentIds("vod") && recentIds("vod").size == 30 }
        assertEquals(30, recentIds("vod").size)
        assertTrue("Stubpanel_vod_901" !in recentIds("vod") && "Stubpanel_vod_201" in recentIds("vod"))
    }

    @Test
    fun aRecentlyWatchedChannelOfALockedCategoryOpensOnlyWithTheRightPin() {
        // The row's category "1" is the one locked below.
        runBlocking { db.recentlyWatchedDao().insert(recent("live", 101, "World News HD", System.currentTimeMillis(), categoryId = "1")) }
        val store = ParentalControlStore(app)
        // The store keeps a hash of the PIN, so the hash of "1234" is written instead of the
        // digits.
        store.prefs.encode("pin_hash", ParentalControlStore.hashPin("1234"))
        store.prefs.encode("parental_control_enabled", true)
        store.lockCategory("1")
        // temporaryUnlocks lives on the companion and outlives a single test; clearing it makes
        // the first tap ask for the PIN.
        ParentalControlStore.temporaryUnlocks.clear()
        try {
            (activity.binding.pending as ViewPager2).setCurrentItem(3, false)
            idleUntil { rows(page<RecentlyWatchedFragment>(), R.id.channelName) == listOf("World News HD") }
            // A wrong PIN comes first, then the right one, each after a fresh tap on the row.
            for (pin in listOf("0000", "1234")) {
                list(page<RecentlyWatchedFragment>(), R.id.contentRecyclerView)!!.getChildAt(0).performClick()
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                assertEquals("Enter PIN to access", dialog.findViewById<TextView>(R.id.dialogTitleTextView)!!.text.toString())
                // The dialog is up and no activity has started before a PIN is given.
                assertNull(shadowOf(app).nextStartedActivity)
                dialog.findViewById<EditText>(R.id.pinEditText)!!.setText(pin)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertTrue(ShadowToast.showedToast("Incorrect PIN"))
            // Only the right PIN opened it, once.
            assertEquals(servers.baseUrl().removeSuffix("/") + "/live/demo/demo123/101.ts", shadowOf(app).nextStartedActivity.getStringExtra("STREAM_URL"))
            assertNull(shadowOf(app).nextStartedActivity)
        } finally {
            // The lock and the enabled flag are undone in finally, so other tests are not met with
            // a PIN dialog.
            store.unlockCategory("1")
            store.prefs.encode("parental_control_enabled", false)
        }
    }

    @Test
    fun aLiveFavouriteShowsItsCurrentProgrammeWithoutTheChannelsTab() {
        // Current epoch seconds floored to the hour, so that the programme below runs now.
        val hour = System.currentTimeMillis() / 1000L / 3600L * 3600L
        runBlocking {
            db.epgDao().insertEpgEntries(listOf(EpgEntry("${hour}_WorldNews.uk", null, "World News Now", null, "", "", "", "WorldNews.uk", hour, hour + 3600L, playlistIdentifier = "Stubpanel")))
            // The favourite is written straight to Room, so no tab has to load the channel first.
            db.favoriteDao().insert(Favorite("live_101", 101, "World News HD", null, "1", "live", servers.baseUrl(), "demo", "demo123", 1L, epgChannelId = "WorldNews.uk", playlistIdentifier = "Stubpanel"))
        }
        // A main screen that opens on its Favourites tab: the Channels tab is never made.
        MMKV.defaultMMKV().encode("main_tab_order", "[\"main_favorites\"]")
        // The key is removed right after the activity is built, so only this activity gets the
        // one-tab order.
        try {
            val intent = Intent(app, MainActivity::class.java).putExtra("serverUrl", servers.baseUrl().removeSuffix("/")).putExtra("username", "demo").putExtra("password", "demo123")
            // This replaces the activity built in the @Before method.
            activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        } finally {
            MMKV.defaultMMKV().removeValueForKey("main_tab_order")
        }
        idleUntil { rows(page<FavoritesFragment>(), R.id.currentProgramTitle) == listOf("World News Now") }
        // No LiveFragment exists, so the programme title came without the channel list.
        assertNull(page<LiveFragment>())
        assertEquals(listOf("World News HD"), rows(page<FavoritesFragment>(), R.id.channelName))
        assertEquals(listOf("World News Now"), rows(page<FavoritesFragment>(), R.id.currentProgramTitle))
    }
}
