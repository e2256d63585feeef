/*
 * Runs SearchActivity under Robolectric against a local StubServers panel. Before each test, the
 * panel's channels, movies and series are fetched through ApiClientFactory and written into the
 * app's Room database under playlist identifier "Stubpanel", and then the activity is started with
 * the panel's URL and credentials. Each test types into the search field or feeds it a recognizer
 * answer, polls the result list with shownAfterSearch until the expected names appear, and then
 * clicks or long-clicks rows to check the intents that get started. Parental-control state is set
 * through ParentalControlStore and undone in finally blocks, so a later test does not find a
 * category locked.
 */
package com.garrobex.app.activities

import androidx.viewpager2.widget.ViewPager2
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.speech.RecognizerIntent
import android.view.View
import android.content.DialogInterface
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.R
import com.garrobex.app.fragments.VodFragment
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.garrobex.stubs.server.StubServers
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.ApiClientFactory
import unnamed.ParentalControlStore
import unnamed.PlaylistStorage

/**
 * Search over the playlist's content as the main screen's sync stores it in Room (from the
 * stand-in panel, stubs/server): typed and spoken queries, and opening a result.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    private lateinit var servers: StubServers
    private lateinit var activity: SearchActivity
    /**
     * Cast to GarroBexApplication so that generatedComponent() can reach the Room database that
     * setup fills.
     */
    private val app = RuntimeEnvironment.getApplication() as GarroBexApplication

    /**
     * Stripping a trailing slash keeps expected URLs built as base() + "/movie/..." free of a
     * double slash.
     */
    private fun base() = servers.baseUrl().removeSuffix("/")

    @Before
    fun startSearch() {
        servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
        // The database is taken from the application's component, so the rows written here are in
        // the database the app's component holds.
        val database = (app.generatedComponent() as AppComponent).database
        val api = ApiClientFactory.create(base())
        // runBlocking makes all three inserts finish before the activity is built. Each list is
        // fetched synchronously with execute(), and each item is copied with playlistIdentifier
        // set. A null body throws at the !! and fails setup.
        runBlocking {
            database.channelDao().insertAll(api.getChannels("demo", "demo123", null).execute().body()!!.map { it.copy(playlistIdentifier = "Stubpanel") })
            database.vodDao().insertAll(api.getVodStreams("demo", "demo123", null).execute().body()!!.map { it.copy(playlistIdentifier = "Stubpanel") })
            database.seriesDao().insertAll(api.getSeries("demo", "demo123", null).execute().body()!!.map { it.copy(playlistIdentifier = "Stubpanel") })
        }
        val intent = Intent(app, SearchActivity::class.java)
            .putExtra("serverUrl", base()).putExtra("username", "demo").putExtra("password", "demo123")
            .putExtra("PLAYLIST_NAME", "Stub panel")
        // setup() takes the activity through create, start and resume, so its views exist for
        // findViewById.
        activity = Robolectric.buildActivity(SearchActivity::class.java, intent).setup().get()
    }

    @After fun stopPanel() { servers.close() }

    /**
     * Looked up on each access, so it always reads the current activity's list.
     */
    private val results: RecyclerView get() = activity.findViewById(R.id.searchResultsRecyclerView)

    /** The names on the result rows once they are [expected] (the search runs on the IO thread). */
    private fun shownAfterSearch(expected: List<String>): List<String> {
        // Polls for up to 10 seconds. Each round drains the main looper, forces a 1080x1920
        // measure and layout so the RecyclerView has child rows, and reads every row's item_name.
        val end = System.currentTimeMillis() + 10_000
        var shown: List<String>
        do {
            shadowOf(Looper.getMainLooper()).idle()
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            results.layout(0, 0, 1080, 1920)
            shown = (0 until results.childCount).map { results.getChildAt(it).findViewById<TextView>(R.id.item_name).text.toString() }
            // Returns as soon as the rows match. On timeout it returns the last reading, so the
            // caller's assertEquals reports the names actually shown.
            if (shown == expected) return shown
            // A real sleep gives the IO thread time to finish the query between rounds.
            Thread.sleep(20)
        } while (System.currentTimeMillis() < end)
        return shown
    }

    /**
     * Only sets the field's text; whatever search follows is observed through shownAfterSearch.
     */
    private fun type(text: String) = activity.findViewById<TextView>(R.id.searchEditText).setText(text)

    @Test
    fun typedQueriesFindChannelsMoviesAndSeriesAndAMovieOpensInThePlayer() {
        // "ort" is found inside "Northern" and "Sport", so matching is not limited to name
        // prefixes. The expected list order is the order of the rows on screen.
        type("ort")
        assertEquals(listOf("Northern Lines", "Sport Arena 1"), shownAfterSearch(listOf("Northern Lines", "Sport Arena 1")))
        // A query with no match must clear the earlier rows rather than leave them showing.
        type("zzz")
        assertEquals(emptyList<String>(), shownAfterSearch(emptyList()))
        type("harbor")
        assertEquals(listOf("Harbor Lights", "The Last Harbor"), shownAfterSearch(listOf("Harbor Lights", "The Last Harbor")))
        // An empty query must show no rows at all, not the whole catalogue.
        type("")
        assertEquals(emptyList<String>(), shownAfterSearch(emptyList()))

        type("harbor")
        shownAfterSearch(listOf("Harbor Lights", "The Last Harbor"))
        // Row 0 is Harbor Lights, a movie. Its click must start PlayerActivity with a URL of the
        // form base/movie/user/password/id.extension, as the 202.mp4 check shows.
        results.getChildAt(0).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PlayerActivity::class.java.name, started.component!!.className)
        assertEquals(base() + "/movie/demo/demo123/202.mp4", started.getStringExtra("STREAM_URL"))
        assertEquals("Harbor Lights", started.getStringExtra("CHANNEL_NAME"))
        assertEquals(true, started.getBooleanExtra("IS_VOD", false))
        // The default of true makes this check fail when the extra is missing, not only when it is
        // set to true.
        assertFalse(started.getBooleanExtra("IS_SERIES", true))

        // A series opens its episodes.
        type("coasts")
        shownAfterSearch(listOf("Wild Coasts"))
        results.getChildAt(0).performClick()
        val episodes = shadowOf(activity).nextStartedActivity
        assertEquals(EpisodeActivity::class.java.name, episodes.component!!.className)
        // The default of -1 makes a missing seriesId fail the check.
        assertEquals(302, episodes.getIntExtra("seriesId", -1))
    }

    @Test
    fun aResultOfALockedCategoryOpensAfterThePin() {
        // The PIN hash and the enabled flag are written straight into the store's prefs. Category
        // "10" is then locked; the PIN-gated result here plays stream 201.
        val store = ParentalControlStore(app)
        store.prefs.encode("pin_hash", ParentalControlStore.hashPin("1234"))
        store.prefs.encode("parental_control_enabled", true)
        store.lockCategory("10")
        // The finally block unlocks the category and turns the flag off even when an assertion
        // fails.
        try {
            type("last harbor")
            shownAfterSearch(listOf("The Last Harbor"))
            results.getChildAt(0).performClick()
            // The click must show the PIN dialog and start nothing until the PIN is confirmed.
            val dialog = ShadowDialog.getLatestDialog() as AlertDialog
            assertEquals(null, shadowOf(activity).nextStartedActivity)
            dialog.findViewById<EditText>(R.id.pinEditText)!!.setText("1234")
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            // Idling runs the work posted by the positive button before the started intent is
            // read.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(base() + "/movie/demo/demo123/201.mkv", shadowOf(activity).nextStartedActivity.getStringExtra("STREAM_URL"))
        } finally {
            store.unlockCategory("10")
            store.prefs.encode("parental_control_enabled", false)
        }
    }

    @Test
    fun goToFromAResultLandsTheMainScreenOnItsTabAndCategory() {
        // The main screen the search was opened from, on its first tab.
        PlaylistStorage().saveSelectedPlaylist(Playlist("Stub panel", PlaylistType.XTREAM, base(), "demo", "demo123"))
        // Kept as a controller so that it can later receive the Go to intent through newIntent.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup()
        // binding.pending is read as the ViewPager2 whose currentItem is the shown tab: 0 before
        // Go to, 1 after it.
        assertEquals(0, (main.get().binding.pending as ViewPager2).currentItem)

        // A long press on a result offers "Open" and "Go to".
        type("harbor")
        shownAfterSearch(listOf("Harbor Lights", "The Last Harbor"))
        // The long-click dialog's list has "Open" at position 0 and "Go to" at position 1.
        results.getChildAt(0).performLongClick()
        val options = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals(listOf("Open", "Go to"), (0 until options.listView.adapter.count).map { options.listView.adapter.getItem(it).toString() })
        // Position 1 picks "Go to"; the view argument is null because only the position and id are
        // used here.
        options.listView.performItemClick(null, 1, 1)
        val goTo = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, goTo.component!!.className)
        // Choosing Go to also finishes the search screen.
        assertTrue(activity.isFinishing)

        // Back on the main screen: the Movies tab, in the movie's category, with the movie listed.
        main.newIntent(goTo)
        // Waits up to 20 seconds. idleFor moves the looper clock on by 50 ms per round so delayed
        // posts run. The loop stops once the VodFragment shows category "11" listing only Harbor
        // Lights, and the asserts below still check the state in case of a timeout.
        val end = System.currentTimeMillis() + 20_000
        var vod: VodFragment? = null
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            vod = main.get().supportFragmentManager.fragments.filterIsInstance<VodFragment>().firstOrNull()
            if (vod?.currentCategoryId == "11" && shownTitles(vod) == listOf("Harbor Lights")) break
            Thread.sleep(20)
        }
        assertEquals(1, (main.get().binding.pending as ViewPager2).currentItem)
        assertEquals("11", vod!!.currentCategoryId)
        assertEquals(listOf("Harbor Lights"), shownTitles(vod))

        // "Go to" a movie of a locked category asks for the PIN: a wrong one keeps it closed, the right one opens it.
        val store = ParentalControlStore(app)
        store.prefs.encode("pin_hash", ParentalControlStore.hashPin("1234"))
        store.prefs.encode("parental_control_enabled", true)
        store.lockCategory("10")
        // Clears unlocks granted earlier in the process, so the locked category really asks for
        // the PIN.
        ParentalControlStore.temporaryUnlocks.clear()
        try {
            type("last harbor")
            shownAfterSearch(listOf("The Last Harbor"))
            results.getChildAt(0).performLongClick()
            (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 1, 1)
            val lockedGoTo = shadowOf(activity).nextStartedActivity
            // The same Go to intent is delivered twice. After the wrong PIN 0000, the fragment
            // must stay on category "11"; after 1234, it is expected to move to "10".
            for (pin in listOf("0000", "1234")) {
                // A copy is delivered each time, so lockedGoTo itself is never changed by the main
                // screen.
                main.newIntent(Intent(lockedGoTo))
                shadowOf(Looper.getMainLooper()).idle()
                val dialog = ShadowDialog.getLatestDialog() as AlertDialog
                assertEquals("Enter PIN to access", dialog.findViewById<TextView>(R.id.dialogTitleTextView)!!.text.toString())
                dialog.findViewById<EditText>(R.id.pinEditText)!!.setText(pin)
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                if (pin == "0000") assertEquals("11", vod.currentCategoryId)
            }
            // Category "10" should list The Last Harbor, then Desert Run. Waiting for that list
            // also waits for the unlocked Go to to take effect.
            val until = System.currentTimeMillis() + 20_000
            while (shownTitles(vod) != listOf("The Last Harbor", "Desert Run") && System.currentTimeMillis() < until) {
                // The looper's clock is moved on too, so the list's item animations end.
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
                Thread.sleep(20)
            }
            assertEquals("10", vod.currentCategoryId)
            assertEquals(listOf("The Last Harbor", "Desert Run"), shownTitles(vod))
        } finally {
            store.unlockCategory("10")
            store.prefs.encode("parental_control_enabled", false)
        }
    }

    /**
     * Returns an empty list while the fragment has no view. Otherwise it lays the list out at
     * 1080x1920 so rows exist and reads each row's title, skipping rows that have no title view.
     */
    private fun shownTitles(fragment: VodFragment): List<String> {
        val list = fragment.view?.findViewById<RecyclerView>(R.id.contentRecyclerView) ?: return emptyList()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString() }
    }

    @Test
    fun aSpokenQueryRunsTheSameSearch() {
        // A speech recognizer is installed for the voice button to call.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("com.example.speech", "com.example.speech.Recognizer"))
        shadowOf(app.packageManager).addIntentFilterForActivity(
            ComponentName("com.example.speech", "com.example.speech.Recognizer"),
            IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply { addCategory(Intent.CATEGORY_DEFAULT) },
        )
        activity.findViewById<View>(R.id.voiceSearchButton).performClick()
        // The voice button must start an activity for result; the recorded request is used to
        // route the answer back.
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, request.intent.action)

        val spoken = Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, arrayListOf("Desert Run", "desert rum"))
        // An OK answer with two candidates: the first one, "Desert Run", must fill the field and
        // drive the search.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, spoken)
        assertEquals("Desert Run", activity.findViewById<TextView>(R.id.searchEditText).text.toString())
        assertEquals(listOf("Desert Run"), shownAfterSearch(listOf("Desert Run")))

        // A recognizer answer with no text keeps the query and says so.
        activity.findViewById<View>(R.id.voiceSearchButton).performClick()
        // An OK answer without EXTRA_RESULTS must show a toast and leave the previous query in
        // place.
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Speech not recognized", ShadowToast.getTextOfLatestToast())
        assertEquals("Desert Run", activity.findViewById<TextView>(R.id.searchEditText).text.toString())
    }
}
