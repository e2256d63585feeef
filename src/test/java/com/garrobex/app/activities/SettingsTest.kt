/*
 * Starts MainActivity against a StubServers panel with a saved selected playlist, then drives its
 * options menu. choose fills a RoboMenu through onCreateOptionsMenu, selects the item with the
 * given title, clicks the wanted row in the dialog's list and confirms. Each test reads the saved
 * choice back from the default MMKV and checks its effect on screens started afterwards. stopPanel
 * removes the keys, empties the app locales and restores the default Locale, so no choice carries
 * into other tests.
 */
package com.garrobex.app.activities

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.R
import com.garrobex.app.fragments.LiveFragment
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.garrobex.stubs.server.StubServers
import com.tencent.mmkv.MMKV
import java.nio.file.Paths
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog
import unnamed.PlaylistStorage

/**
 * The settings in the main screen's menu (language, player engine) against the stand-in panel
 * (stubs/server), and what the choices change in the screens started afterwards.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private lateinit var servers: StubServers
    private lateinit var activity: MainActivity
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Captured when the test instance is created, before any language change, so that stopPanel
     * can put it back.
     */
    private val initialLocale = Locale.getDefault()

    @Before
    fun startMainScreen() {
        servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
        val serverUrl = servers.baseUrl().removeSuffix("/")
        // The selected playlist must be saved before the activity starts, so the main screen has a
        // playlist pointing at the stub.
        PlaylistStorage().saveSelectedPlaylist(Playlist("Stub panel", PlaylistType.XTREAM, serverUrl, "demo", "demo123"))
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("serverUrl", serverUrl).putExtra("username", "demo").putExtra("password", "demo123")
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @After
    fun stopPanel() {
        MMKV.defaultMMKV().removeValueForKey("selected_language")
        MMKV.defaultMMKV().removeValueForKey("selected_player")
        MMKV.defaultMMKV().removeValueForKey("selected_epg_sources")
        // An empty locale list drops the per-app language set by choosing "polski".
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        Locale.setDefault(initialLocale)
        servers.close()
    }

    /**
     * Drains the looper and sleeps until done() holds or timeoutMs passes. It never fails on
     * timeout, so callers assert afterwards. The last idle runs whatever was posted in the final
     * round.
     */
    private fun idleUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the menu entry titled [title], picks the row [row] in its list and confirms. */
    private fun choose(title: String, row: String) {
        // first() throws if no menu item has the title, which fails the test at the missing entry.
        val menu = RoboMenu(activity)
        activity.onCreateOptionsMenu(menu)
        val item = (0 until menu.size()).map { menu.getItem(it) }.first { it.title == title }
        activity.onOptionsItemSelected(item)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's ListView is found by walking its window's decor view.
        val list = findList(dialog.window!!.decorView)!!
        val rows = (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
        // The row's index serves as both position and id. A missing row gives indexOf -1 and
        // clicks nothing useful.
        list.performItemClick(null, rows.indexOf(row), rows.indexOf(row).toLong())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Depth-first search that returns the first ListView in the hierarchy, or null if there is
     * none.
     */
    private fun findList(view: View): ListView? {
        if (view is ListView) return view
        if (view is ViewGroup) (0 until view.childCount).forEach { i -> findList(view.getChildAt(i))?.let { return it } }
        return null
    }

    @Test
    fun aChosenLanguageIsSavedAndAppliedToScreensStartedAfterwards() {
        // The test starts in English, so a Polish locale later can only come from the choice.
        assertEquals("en", activity.resources.configuration.locales[0].language)
        choose("Language", "polski")
        assertEquals("pl", MMKV.defaultMMKV().decodeString("selected_language", null))

        // Screens built after the choice must start in Polish, even though their intents carry no
        // language extra.
        val search = Robolectric.buildActivity(SearchActivity::class.java, Intent(app, SearchActivity::class.java)).setup().get()
        assertEquals("pl", search.resources.configuration.locales[0].language)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        assertEquals("pl", main.resources.configuration.locales[0].language)
    }

    @Test
    fun chosenExtraEpgSourcesAreSavedForTheGuideDownload() {
        choose("Extra EPG sources", "PL")
        // The choice is stored as a string set of the picked row labels.
        assertEquals(setOf("PL"), MMKV.defaultMMKV().decodeStringSet("selected_epg_sources", emptySet()))
    }

    @Test
    fun choosingVlcMakesTheLiveListOpenChannelsInTheVlcPlayer() {
        choose("Player", "VLC")
        assertEquals("vlc", MMKV.defaultMMKV().decodeString("selected_player", null))

        val live = activity.supportFragmentManager.fragments.filterIsInstance<LiveFragment>().first()
        val list = live.view!!.findViewById<RecyclerView>(R.id.contentRecyclerView)
        // Waits until a forced 1080x1920 layout produces four channel rows.
        idleUntil {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.childCount == 4
        }
        assertEquals("World News HD", list.getChildAt(0).findViewById<TextView>(R.id.channelName).text.toString())
        // With selected_player set to "vlc", clicking the first channel must start
        // PlayerActivityVlc.
        list.getChildAt(0).performClick()
        var started: Intent? = null
        // Polls because the player may be started only after posted work runs; the lambda stores
        // the intent in the outer var.
        idleUntil { started = shadowOf(activity).nextStartedActivity; started != null }
        assertEquals(PlayerActivityVlc::class.java.name, started!!.component!!.className)
        assertEquals("World News HD", started!!.getStringExtra("CHANNEL_NAME"))
    }
}
