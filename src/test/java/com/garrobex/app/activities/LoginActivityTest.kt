/*
 * Tests the login screen against the stub panel server started before each test. An active Xtream
 * account and an M3U URL are each saved and followed through the splash screen to the main screen,
 * whose sync must store the panel's content in Room. An inactive account and an address with an
 * octet over 255 must save nothing. In TV UI mode the tests decode the QR code's session, write a
 * playlist there in Firebase Realtime Database, and check saving, the 2:00 countdown, expiry and
 * refresh. Every server is on loopback, so each login first confirms the private-host warning.
 */
package com.garrobex.app.activities

import android.app.Activity
import android.app.UiModeManager
import android.content.Intent
import android.content.res.Configuration
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.AppComponent
import com.garrobex.app.R
import com.garrobex.app.fragments.LiveFragment
import com.garrobex.app.models.PlaylistType
import com.garrobex.stubs.server.StubServers
import com.google.firebase.database.FirebaseDatabase
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import java.nio.file.Paths
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUIModeManager
import org.robolectric.shadow.api.Shadow
import unnamed.PlaylistStorage

/** The login form and the TV QR login against the stand-in panel (stubs/server). */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private lateinit var servers: StubServers

    @Before fun startPanel() { servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0) }
    @After fun stopPanel() { servers.close() }

    /** Runs main-thread work until the condition holds (the account check runs on an IO thread). */
    private fun idleUntil(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // Checks after each idle so the wait ends as soon as the condition holds, and fails after
        // timeoutMs.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met in time")
    }

    /** Loopback is a private host: the warning dialog comes up and the user accepts it. */
    private fun acceptPrivateHostWarning() {
        // Waits until a dialog is showing before clicking its positive button.
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
    }

    /**
     * Follows the program from the login's next activity [splash] to the main screen,
     * then waits until the main screen's sync has stored the playlist's live channels (on IO threads).
     */
    private fun followToMainScreen(splash: Intent, playlistId: String): MainActivity {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent = splash
        val started = mutableListOf<String>()
        // One 20-second deadline covers the whole chain, not each activity.
        val end = System.currentTimeMillis() + 20_000
        // Each activity before the main screen is built and set up. The looper is then advanced in
        // 100 ms steps until that activity starts another one.
        while (intent.component!!.className != MainActivity::class.java.name) {
            started.add(intent.component!!.className)
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup()
            while (app.peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(20)
            }
            // nextStartedActivity takes the intent off the queue; a null past the deadline fails
            // with the activities passed so far.
            intent = app.nextStartedActivity ?: throw AssertionError("stuck after $started")
        }
        // Only the splash screen may stand between the login and the main screen.
        assertEquals(listOf(SplashActivity::class.java.name), started)
        // The main screen is set up last, and the wait lasts until its sync has stored at least
        // one channel for the playlist id.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil(30_000) { runBlocking { database.channelDao().countChannelsForPlaylist(playlistId) } > 0 }
        return main
    }

    private val database get() = ((RuntimeEnvironment.getApplication() as com.garrobex.app.GarroBexApplication).generatedComponent() as AppComponent).database

    private fun fillXtreamForm(activity: LoginActivity, name: String, user: String, pass: String) {
        activity.findViewById<EditText>(R.id.playlistNameEditText).setText(name)
        activity.findViewById<EditText>(R.id.serverUrlEditText).setText(servers.baseUrl().removeSuffix("/"))
        activity.findViewById<EditText>(R.id.usernameEditText).setText(user)
        activity.findViewById<EditText>(R.id.passwordEditText).setText(pass)
        // Save is clicked right away; each caller handles the private-host dialog that follows.
        activity.findViewById<android.view.View>(R.id.saveButton).performClick()
    }

    @Test
    fun activeXtreamAccountIsSavedAndTheProgramGoesOnToTheMainScreenWithThePanelsContent() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        fillXtreamForm(activity, "Panel", "demo", "demo123")
        acceptPrivateHostWarning()
        // The login finishes itself once the account check has passed and the playlist has been
        // saved.
        idleUntil { activity.isFinishing }

        val saved = PlaylistStorage().readSelectedPlaylist()!!
        assertEquals("Panel", saved.name)
        assertEquals(PlaylistType.XTREAM, saved.type)
        // The saved URL has the trailing slash that the form's text did not have, so the app adds
        // it.
        assertEquals(servers.baseUrl(), saved.serverUrl)
        assertEquals(listOf("Panel"), PlaylistStorage().readPlaylists().map { it.name })
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component?.className)
        assertTrue(next.getBooleanExtra("skipIntroAfterLogin", false))

        // The program goes on to the main screen, whose sync stores the panel's content.
        followToMainScreen(next, "Panel")
        val categories = runBlocking { database.categoryDao().getCategoriesByTypeAndPlaylist("live", "Panel") }
        // Sorted by insertionOrder to compare in the panel's order, whatever order the DAO
        // returns.
        assertEquals(listOf("News", "Sport", "Kids"), categories.sortedBy { it.insertionOrder }.map { it.categoryName })
        val channels = runBlocking { database.channelDao().getAllForPlaylist("Panel") }.sortedBy { it.insertionOrder }
        assertEquals(listOf("World News HD", "TVP Info", "Sport Arena 1", "Cartoon Time"), channels.map { it.name })
        // Channels carry the panel's own category ids: two in category 1, then one each in 2 and
        // 3.
        assertEquals(listOf("1", "1", "2", "3"), channels.map { it.category_id })
    }

    @Test
    fun m3uLoginFromTheServerGoesOnToTheMainScreenWithItsContentStored() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.m3uRadioButton).performClick()
        activity.findViewById<EditText>(R.id.playlistNameEditText).setText("M3U list")
        // The playlist name M3U list becomes the id M3Ulist used in the Room queries below.
        val url = servers.baseUrl() + "get.php?username=demo&password=demo123&type=m3u_plus&output=ts"
        activity.findViewById<EditText>(R.id.m3uUrlEditText).setText(url)
        activity.findViewById<android.view.View>(R.id.saveButton).performClick()
        acceptPrivateHostWarning()
        idleUntil { activity.isFinishing }

        val main = followToMainScreen(shadowOf(activity).nextStartedActivity, "M3Ulist")
        // The file's group titles are the categories, each with its type.
        val live = runBlocking { database.categoryDao().getCategoriesByTypeAndPlaylist("live", "M3Ulist") }
        assertEquals(listOf("News", "Sport", "Kids"), live.sortedBy { it.insertionOrder }.map { it.categoryName })
        val channels = runBlocking { database.channelDao().getAllForPlaylist("M3Ulist") }.sortedBy { it.insertionOrder }
        assertEquals(listOf("World News HD", "TVP Info", "Sport Arena 1", "Cartoon Time"), channels.map { it.name })
        val news = live.first { it.categoryName == "News" }
        // Category ids of an M3U list come from the app, so the News id is looked up; the first
        // two channels belong to it and its itemCount is 2.
        assertEquals(listOf(news.categoryId, news.categoryId), channels.take(2).map { it.category_id })
        assertEquals(2, news.itemCount)
        // Channel URLs are taken from the file as given: the server's live path for stream 101.
        assertEquals(servers.baseUrl() + "live/demo/demo123/101.ts", channels.first().url)
        assertEquals("WorldNews.uk", channels.first().epg_channel_id)
        // Movies and series files are VOD items.
        val vods = runBlocking { database.vodDao().getAllForPlaylist("M3Ulist") }.map { it.name }
        assertTrue(vods.containsAll(listOf("The Last Harbor", "Harbor Lights", "Desert Run")))
        assertTrue(runBlocking { database.categoryDao().countByTypeAndPlaylist("vod", "M3Ulist") } > 0)
        // A channel of the list plays from its own address: the playlist has no account to build one.
        val list = main.supportFragmentManager.fragments.filterIsInstance<LiveFragment>().first().view!!.findViewById<RecyclerView>(R.id.contentRecyclerView)
        // The list is laid out on each poll until it binds a row, since the channels load in the
        // background.
        idleUntil(20_000) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.childCount > 0
        }
        list.getChildAt(0).performClick()
        var started: Intent? = null
        // started is assigned inside the condition so that the intent taken off the queue is kept.
        idleUntil(20_000) { started = shadowOf(main).nextStartedActivity; started != null }
        assertEquals(channels.first().url, started!!.getStringExtra("STREAM_URL"))
    }

    @Test
    fun inactiveAccountIsRefusedAndNothingSaved() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        fillXtreamForm(activity, "Old", "olduser", "old123")
        acceptPrivateHostWarning()
        // The panel reports the olduser account as Expired, which the toast shows through the
        // account_inactive string.
        val expected = activity.getString(R.string.account_inactive, "Expired")
        idleUntil { ShadowToast.getTextOfLatestToast() == expected }

        assertTrue(PlaylistStorage().readPlaylists().isEmpty())
        assertNull(PlaylistStorage().readSelectedPlaylist())
        // No next activity either, so the login screen stays.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun aServerAddressWithAMistypedOctetIsReportedAndNothingSaved() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.playlistNameEditText).setText("Typo")
        // 300 is above 255, so the address is not a valid IPv4 one. The error names it with a
        // trailing slash added, and no private-host dialog is accepted before the toast.
        activity.findViewById<EditText>(R.id.serverUrlEditText).setText("http://10.0.0.300:8080")
        activity.findViewById<EditText>(R.id.usernameEditText).setText("demo")
        activity.findViewById<EditText>(R.id.passwordEditText).setText("demo123")
        activity.findViewById<android.view.View>(R.id.saveButton).performClick()
        val expected = activity.getString(R.string.login_error, "http://10.0.0.300:8080/")
        idleUntil { ShadowToast.getTextOfLatestToast() == expected }
        assertTrue(PlaylistStorage().readPlaylists().isEmpty())
    }

    /**
     * Sets the television UI mode before building the activity, so the screen starts in its TV
     * form.
     */
    private fun startOnTv(): LoginActivity {
        val uiModeManager = RuntimeEnvironment.getApplication().getSystemService(UiModeManager::class.java)
        Shadow.extract<ShadowUIModeManager>(uiModeManager).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        return Robolectric.buildActivity(LoginActivity::class.java).setup().get()
    }

    /** The session id in the link the shown QR code holds. */
    private fun qrSession(activity: LoginActivity): String {
        // The QR bitmap's ARGB pixels go to ZXing; PURE_BARCODE tells the reader that the image
        // holds only the code, so it need not search for it.
        val qr = (activity.findViewById<android.widget.ImageView>(R.id.qrCodeImageView).drawable as BitmapDrawable).bitmap
        val pixels = IntArray(qr.width * qr.height).also { qr.getPixels(it, 0, qr.width, 0, 0, qr.width, qr.height) }
        val link = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width, qr.height, pixels))), mapOf(DecodeHintType.PURE_BARCODE to true)).text
        // The session id is the value of the session query parameter, up to the next & or the end
        // of the link.
        return Regex("session=([^&]+)").find(link)!!.groupValues[1]
    }

    /** What the companion web page writes for the session. */
    private fun writeAtSession(session: String) {
        // The write goes to temporary_logins/<session>/playlistData with the server's base URL and
        // the demo credentials.
        FirebaseDatabase.getInstance().getReference("temporary_logins/$session/playlistData").setValue(
            mapOf("name" to "TV", "serverUrl" to servers.baseUrl(), "username" to "demo", "password" to "demo123")
        )
    }

    @Test
    fun tvShowsQrCodeAndSavesPlaylistWrittenAtItsSession() {
        val activity = startOnTv()
        val session = qrSession(activity)

        // A condition that holds at once gives a single round of main-thread work before the
        // write.
        idleUntil { true }
        writeAtSession(session)
        acceptPrivateHostWarning()
        idleUntil { activity.isFinishing }

        assertEquals("TV", PlaylistStorage().readSelectedPlaylist()!!.name)
        assertTrue(shadowOf(activity).nextStartedActivity.getBooleanExtra("skipIntroAfterLogin", false))
    }

    @Test
    fun tvQrSessionCountsDownThenExpiresAndRefreshStartsANewOne() {
        val activity = startOnTv()
        val looper = shadowOf(Looper.getMainLooper())
        val timer = activity.findViewById<TextView>(R.id.qrTimerTextView)
        val oldSession = qrSession(activity)
        // After the first idle the timer reads 2:00; five seconds on the main looper's clock take
        // it to 1:55.
        looper.idle()
        assertEquals("2:00", timer.text.toString())
        looper.idleFor(Duration.ofSeconds(5))
        assertEquals("1:55", timer.text.toString())

        // At 0 the session has expired: a playlist written there afterwards is not picked up.
        looper.idleFor(Duration.ofSeconds(115))
        assertEquals(activity.getString(R.string.qr_code_expired), timer.text.toString())
        writeAtSession(oldSession)
        // Five more seconds bring neither the private-host dialog nor a saved playlist, so the old
        // session is no longer picked up.
        looper.idleFor(Duration.ofSeconds(5))
        assertNull(ShadowDialog.getLatestDialog())
        assertTrue(PlaylistStorage().readPlaylists().isEmpty())
        assertEquals(activity.getString(R.string.qr_code_expired), timer.text.toString())

        // Refresh shows a new session with a new countdown, and that session is listened on.
        activity.findViewById<View>(R.id.refreshQrButton).performClick()
        // Refresh draws a new QR code right away, with a different session id.
        val newSession = qrSession(activity)
        assertNotEquals(oldSession, newSession)
        // One second into the new session the timer reads 1:59, so the countdown restarted from
        // 2:00.
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals("1:59", timer.text.toString())
        writeAtSession(newSession)
        // The playlist written at the new session is picked up and goes through the same warning
        // and save as a form login.
        acceptPrivateHostWarning()
        idleUntil { activity.isFinishing }
        assertEquals("TV", PlaylistStorage().readSelectedPlaylist()!!.name)
    }
}
