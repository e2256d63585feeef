package com.garrobex.app.activities

import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.R
import com.garrobex.app.fragments.BaseContentFragment
import com.garrobex.app.fragments.LiveFragment
import com.garrobex.app.fragments.SeriesFragment
import com.garrobex.app.fragments.VodFragment
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.garrobex.stubs.server.StubServers
import androidx.preference.PreferenceManager
import com.tencent.mmkv.MMKV
import java.io.File
import java.nio.file.Paths
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import unnamed.ParentalControlStore
import unnamed.PlaylistStorage
import unnamed.UiState

/**
 * The main screen against the stand-in panel (stubs/server), started like the splash screen
 * starts it: for the selected playlist, with its server and credentials as extras. The sync stores
 * the panel's content in Room and the lists show it from there.
 */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private lateinit var servers: StubServers
    private lateinit var activity: MainActivity

    @Before
    fun startMainScreen() {
        servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
        val serverUrl = servers.baseUrl().removeSuffix("/")
        PlaylistStorage().saveSelectedPlaylist(Playlist("Stub panel", PlaylistType.XTREAM, serverUrl, "demo", "demo123"))
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("serverUrl", serverUrl)
            .putExtra("username", "demo")
            .putExtra("password", "demo123")
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @After
    fun stopPanel() {
        servers.close()
    }

    /** Runs the main looper until [done] holds; the sync and Room work on other threads. */
    private fun idleUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private inline fun <reified F : BaseContentFragment<*, *, *>> page(): F? =
        activity.supportFragmentManager.fragments.filterIsInstance<F>().firstOrNull()

    /** The texts shown in the rows of a page's item list (the view with id [textId] in each row). */
    private fun shownItems(fragment: BaseContentFragment<*, *, *>?, textId: Int): List<String> {
        val list = fragment?.view?.findViewById<RecyclerView>(R.id.contentRecyclerView) ?: return emptyList()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(textId)?.text?.toString() }
    }

    @Test
    fun liveTabShowsThePanelsCategoriesAndChannelsAndFollowsTheCategory() {
        val tabs = (activity.binding.lock as TabLayout)
        assertEquals(listOf("Channels", "Movies", "Series", "Recently watched", "Favorites"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        // "All categories" first: every channel of the playlist.
        idleUntil { shownItems(page<LiveFragment>(), R.id.channelName).size == 4 }
        assertEquals(listOf("World News HD", "TVP Info", "Sport Arena 1", "Cartoon Time"), shownItems(page<LiveFragment>(), R.id.channelName))
        val live = page<LiveFragment>()!!
        assertEquals(listOf("All categories", "News", "Sport", "Kids"), live.subcategoryAdapter.currentList.map { it.categoryName })

        // Picking a category shows its channels only.
        val strip = live.view!!.findViewById<RecyclerView>(R.id.subcategoryRecyclerView)
        strip.scrollToPosition(2)
        strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
        strip.layout(0, 0, 1080, 200)
        strip.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idleUntil { shownItems(page<LiveFragment>(), R.id.channelName) == listOf("Sport Arena 1") }
        assertEquals(listOf("Sport Arena 1"), shownItems(page<LiveFragment>(), R.id.channelName))
        assertEquals("2", live.currentCategoryId)
    }

    @Test
    fun switchingTabsShowsTheMoviesAndTheSeries() {
        (activity.binding.lock as TabLayout).getTabAt(1)!!.select()
        idleUntil { shownItems(page<VodFragment>(), R.id.title).size == 3 }
        assertEquals(1, (activity.binding.pending as ViewPager2).currentItem)
        assertEquals(listOf("The Last Harbor", "Harbor Lights", "Desert Run"), shownItems(page<VodFragment>(), R.id.title))

        // Straight to the page: the pages beyond it (Recently watched, Favourites) are not built here.
        (activity.binding.pending as ViewPager2).setCurrentItem(2, false)
        idleUntil { shownItems(page<SeriesFragment>(), R.id.title).size == 2 }
        assertEquals(listOf("Northern Lines", "Wild Coasts"), shownItems(page<SeriesFragment>(), R.id.title))
    }

    /** A tap on a movie or series row while the list rebinds it (it has no position then) opens nothing. */
    @Test
    fun aTapOnAMovieOrSeriesRowThatTheListIsRebindingOpensNothing() {
        for ((pageIndex, fragment) in listOf(1 to { page<VodFragment>() }, 2 to { page<SeriesFragment>() })) {
            (activity.binding.pending as ViewPager2).setCurrentItem(pageIndex, false)
            idleUntil { shownItems(fragment(), R.id.title).isNotEmpty() }
            val list = fragment()!!.view!!.findViewById<RecyclerView>(R.id.contentRecyclerView)
            list.adapter!!.notifyDataSetChanged()
            list.getChildAt(0).performClick()
            assertNull(shadowOf(activity).nextStartedActivity)
        }
    }

    @Test
    fun aMovieOrSeriesOfALockedCategoryOpensFromTheListsAfterThePin() {
        val store = ParentalControlStore(RuntimeEnvironment.getApplication())
        store.prefs.encode("pin_hash", ParentalControlStore.hashPin("1234"))
        store.prefs.encode("parental_control_enabled", true)
        store.lockCategory("10")
        store.lockCategory("20")
        ParentalControlStore.temporaryUnlocks.clear()
        fun tap(fragment: BaseContentFragment<*, *, *>?, title: String) {
            val list = fragment!!.view!!.findViewById<RecyclerView>(R.id.contentRecyclerView)
            (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.title).text == title }.performClick()
        }
        fun enterPin() {
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            dialog.findViewById<EditText>(R.id.pinEditText)!!.setText("1234")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }
        try {
            (activity.binding.pending as ViewPager2).setCurrentItem(1, false)
            idleUntil { shownItems(page<VodFragment>(), R.id.title).size == 3 }
            tap(page<VodFragment>(), "The Last Harbor")
            assertNull(shadowOf(activity).nextStartedActivity)
            enterPin()
            assertTrue(shadowOf(activity).nextStartedActivity.getStringExtra("STREAM_URL")!!.endsWith("/movie/demo/demo123/201.mkv"))

            // A series of an open category opens its episodes at once, one of a locked category after the PIN.
            (activity.binding.pending as ViewPager2).setCurrentItem(2, false)
            idleUntil { shownItems(page<SeriesFragment>(), R.id.title).size == 2 }
            tap(page<SeriesFragment>(), "Wild Coasts")
            val episodes = shadowOf(activity).nextStartedActivity
            assertEquals(EpisodeActivity::class.java.name, episodes.component!!.className)
            assertEquals(302, episodes.getIntExtra("seriesId", -1))
            tap(page<SeriesFragment>(), "Northern Lines")
            assertNull(shadowOf(activity).nextStartedActivity)
            enterPin()
            assertEquals(301, shadowOf(activity).nextStartedActivity.getIntExtra("seriesId", -1))
        } finally {
            store.unlockCategory("10")
            store.unlockCategory("20")
            store.prefs.encode("parental_control_enabled", false)
        }
    }

    @Test
    fun backOnTheFirstPageAsksBeforeExiting() {
        // Back on another page returns to the first one.
        (activity.binding.pending as ViewPager2).setCurrentItem(2, false)
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(0, (activity.binding.pending as ViewPager2).currentItem)
        assertFalse(activity.isFinishing)

        // On the first page the first press only warns, the second asks; "Yes" leaves.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(ShadowDialog.getShownDialogs().none { it is AlertDialog && it.isShowing })
        activity.onBackPressedDispatcher.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals("Do you want to exit the app?", shadowOf(dialog).let { dialog.findViewById<TextView>(android.R.id.message)!!.text.toString() })
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    private fun tabTitles(main: MainActivity): List<String> =
        (0 until (main.binding.lock as TabLayout).tabCount).map { (main.binding.lock as TabLayout).getTabAt(it)!!.text.toString() }

    @Test
    fun tabOrderMenuMovesTheTabOnScreenAndARestartedScreenKeepsTheOrder() {
        // Series (third) to the start, from the menu on the tab on screen.
        (activity.binding.pending as ViewPager2).setCurrentItem(2, false)
        activity.onOptionsItemSelected(RoboMenuItem(MainActivity.MENU_TAB_ORDER))
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertEquals(listOf("Move left", "Move right", "Move to start"), (0 until popup.menu.size()).map { popup.menu.getItem(it).title.toString() })
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Series", "Channels", "Movies", "Recently watched", "Favorites"), tabTitles(activity))
        assertEquals(0, (activity.binding.pending as ViewPager2).currentItem)
        // Then one right: the move applies to the tab where it now is.
        activity.onOptionsItemSelected(RoboMenuItem(MainActivity.MENU_TAB_ORDER))
        ShadowPopupMenu.getLatestPopupMenu().let { shadowOf(it).onMenuItemClickListener.onMenuItemClick(it.menu.findItem(2)) }
        shadowOf(Looper.getMainLooper()).idle()
        val order = listOf("Channels", "Series", "Movies", "Recently watched", "Favorites")
        assertEquals(order, tabTitles(activity))
        assertEquals("[\"main_live\",\"main_series\",\"main_vod\",\"main_recently_watched\",\"main_favorites\"]", MMKV.defaultMMKV().decodeString("main_tab_order"))

        val restarted = Robolectric.buildActivity(MainActivity::class.java, activity.intent).setup().get()
        assertEquals(order, tabTitles(restarted))
        // The second page is the series list.
        (restarted.binding.pending as ViewPager2).setCurrentItem(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(restarted.supportFragmentManager.fragments.any { it is SeriesFragment })
    }

    /**
     * A playlist with two servers: the main screen hands the view model both, the one the splash
     * screen chose first. When that one stops answering, the next background check (every 60 s)
     * switches to the other and broadcasts new_url: the speed test's receiver applies it, and the
     * main screen's speed test item and a channel's stream use it.
     */
    @Test
    fun whenTheActiveServerGoesAwayTheNextCheckSwitchesToThePlaylistsOtherServer() {
        val first = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
        val second = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
        System.setProperty("garrobex.hosts", second.hostsSetting())
        try {
            val a = first.baseUrl().removeSuffix("/")
            val b = second.baseUrl().removeSuffix("/")
            val playlist = Playlist("Two servers", PlaylistType.XTREAM, "$a,$b", "demo", "demo123")
            PlaylistStorage().apply { savePlaylists(arrayListOf(playlist)); saveSelectedPlaylist(playlist) }
            val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
                .putExtra("serverUrl", a).putExtra("username", "demo").putExtra("password", "demo123")
            activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            idleUntil { shownItems(page<LiveFragment>(), R.id.channelName).size == 4 }
            assertEquals("$a,$b", activity.mainViewModel.rawServerUrl)
            assertEquals(a, activity.mainViewModel.activeServerUrl.value)

            // The speed test (menu item 6) opened on the server in use.
            activity.onOptionsItemSelected(RoboMenuItem(6))
            val speedTestIntent = shadowOf(activity).nextStartedActivity
            assertEquals(a, speedTestIntent.getStringExtra("serverUrl"))
            val speedTest = Robolectric.buildActivity(SpeedTestActivity::class.java, speedTestIntent).setup().get()

            first.close()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
            idleUntil { activity.serverUrl == b && speedTest.serverUrl == b }
            assertEquals(b, activity.mainViewModel.activeServerUrl.value)
            assertEquals(b, speedTest.serverUrl)
            assertEquals(b, activity.serverUrl)

            activity.onOptionsItemSelected(RoboMenuItem(6))
            assertEquals(b, shadowOf(activity).nextStartedActivity.getStringExtra("serverUrl"))
            val list = page<LiveFragment>()!!.view!!.findViewById<RecyclerView>(R.id.contentRecyclerView)
            list.getChildAt(0).performClick()
            var started: Intent? = null
            idleUntil { started = shadowOf(activity).nextStartedActivity; started != null }
            assertEquals("$b/live/demo/demo123/101.ts", started!!.getStringExtra("STREAM_URL"))
        } finally {
            System.clearProperty("garrobex.hosts")
            first.close()
            second.close()
        }
    }

    /** The guide download's stage shows in the status row under the tabs once the lists have loaded, and goes with it. */
    @Test
    fun theGuideDownloadsStageShowsInTheStatusRow() {
        idleUntil { activity.mainViewModel.isDataLoading.value == false && activity.mainViewModel.loadingStatus.value == null }
        val row = activity.binding.listeners as View
        activity.mainViewModel.loadingStatus.value = UiState(R.string.loading_epg)
        assertEquals(View.VISIBLE, row.visibility)
        assertEquals(activity.getString(R.string.loading_epg), (activity.binding.metadata as TextView).text.toString())
        activity.mainViewModel.loadingStatus.value = null
        assertEquals(View.GONE, row.visibility)
    }

    /** The disk cache Picasso left goes on the first start of the main screen after the update, and only then. */
    @Test
    fun theOldPicassoCacheIsDeletedOnceAtStart() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        fun seedCache(): File = File(app.cacheDir, "picasso_okhttp_cache").also { File(it, "entries").mkdirs(); File(it, "entries/1.0").writeText("x"); File(it, "journal").writeText("j") }
        // The screen started above found none; as on the first start after the update, one is there now.
        idleUntil { prefs.getBoolean("picasso_cache_cleaned_v2", false) }
        prefs.edit().remove("picasso_cache_cleaned_v2").commit()
        val cache = seedCache()
        Robolectric.buildActivity(MainActivity::class.java, activity.intent).setup()
        idleUntil { !cache.exists() }
        assertFalse(cache.exists())
        assertTrue(prefs.getBoolean("picasso_cache_cleaned_v2", false))

        // Later starts leave the cache directory alone.
        seedCache()
        Robolectric.buildActivity(MainActivity::class.java, activity.intent).setup()
        idleUntil(1000) { !cache.exists() }
        assertTrue(File(cache, "entries/1.0").exists())
    }
}
