/*
 * Drives the app's ad, remove-ads and in-app update paths under Robolectric against the stub
 * servers started for each test. setUp saves the stub playlist as selected and sets an ad
 * environment. Each test then starts screens with Robolectric and pumps the main looper through
 * idleUntil, which sleeps between idles so background work can land. Ad-free state changes only
 * through the billing manager read from the app component, either by a delivered purchase or by
 * the reward action. tearDown waits for every main screen started through startMain to finish its
 * sync before it clears the environment and closes the servers.
 */
package com.garrobex.app.ads

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.R
import com.garrobex.app.activities.EpisodeActivity
import com.garrobex.app.activities.LoginActivity
import com.garrobex.app.activities.MainActivity
import com.garrobex.app.activities.ParentalControlSettingsActivity
import com.garrobex.app.activities.PlaylistSelectionActivity
import com.garrobex.app.activities.SearchActivity
import com.garrobex.app.activities.SpeedTestActivity
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.garrobex.stubs.server.StubServers
import com.google.android.gms.ads.AdView
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.model.InstallStatus
import com.tencent.mmkv.MMKV
import java.nio.file.Paths
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import unnamed.AdEnvironment
import unnamed.BackupAdsAction
import unnamed.PlaylistStorage
import unnamed.PurchaseListener

/**
 * Ads, the remove-ads purchase and the in-app update on the stand-ins: banners that never fill,
 * a rewarded ad that never loads, Play Billing and Play's update service with no store behind them.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    /**
     * Started fresh in setUp for each test and closed in tearDown; every URL in the intents and
     * the saved playlist comes from it.
     */
    private lateinit var servers: StubServers
    private val app = RuntimeEnvironment.getApplication() as GarroBexApplication
    /**
     * A getter, so each read goes back to the app's generated component instead of holding a
     * manager from construction time.
     */
    private val billing get() = (app.generatedComponent() as AppComponent).billingManager

    /**
     * The base URL without its trailing slash, the form the intents and the saved playlist carry.
     */
    private fun base() = servers.baseUrl().removeSuffix("/")

    @Before fun setUp() {
        servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
        // Saved before any screen starts, with the same credentials the intents carry, so screens
        // that read the selected playlist find this panel.
        PlaylistStorage().saveSelectedPlaylist(Playlist("Stub panel", PlaylistType.XTREAM, base(), "demo", "demo123"))
        // A device with WebView and Play services, where banners may be asked for.
        AdEnvironment.environment = AdEnvironment("com.google.android.webview", "1", 0, true, false, "Google", "google", "Pixel", 35, "x86_64", true, null)
    }

    @After fun tearDown() {
        // The main screens' sync and guide download end (and their toasts show) within this test.
        idleUntil(20_000) { mains.all { it.mainViewModel.isSyncing.value != true && it.mainViewModel.isDataLoading.value != true && it.mainViewModel.epgJob?.isActive != true } }
        // Ten idles 30 ms apart, roughly 300 ms, let late posts to the main thread run before the
        // environment is cleared and the servers close.
        repeat(10) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
        // Reset so the environment set in setUp does not leak into other tests.
        AdEnvironment.environment = null
        servers.close()
    }

    /**
     * Idles the main looper every 20 ms until done holds or timeoutMs passes, then idles once more
     * and returns done() again so the caller can assert on it; the 30,000 ms default allows about
     * 1,500 rounds.
     */
    private fun idleUntil(timeoutMs: Long = 30_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        return done()
    }

    /**
     * Depth-first walk that collects every AdView in the tree, including ones nested in groups;
     * any other leaf adds nothing.
     */
    private fun adViews(view: View): List<AdView> = when (view) {
        is AdView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { adViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Every main screen started through startMain, so tearDown can wait on each one's syncing,
     * loading and guide job.
     */
    private val mains = mutableListOf<MainActivity>()
    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java, mainIntent()).setup().get().also { mains.add(it) }
    private fun mainIntent() = Intent(app, MainActivity::class.java)
        .putExtra("serverUrl", base()).putExtra("username", "demo").putExtra("password", "demo123")

    /** Every screen with a banner, started as the app starts it; the main screen once its first load ends. */
    private fun startScreens(): List<Activity> {
        // Builds the extras the panel screens read: the base URL under two keys, the credentials
        // and the playlist name.
        val panel = { cls: Class<out Activity> ->
            Intent(app, cls).putExtra("serverUrl", base()).putExtra("RAW_SERVER_URL", base())
                .putExtra("username", "demo").putExtra("password", "demo123").putExtra("PLAYLIST_NAME", "Stub panel")
        }
        val main = startMain()
        // bannerShown is taken as the end of the first load; if it never turns true, the test
        // fails after the default 30 s.
        assertTrue("main screen's first load did not end", idleUntil { main.bannerShown })
        return listOf(
            main,
            Robolectric.buildActivity(LoginActivity::class.java).setup().get(),
            Robolectric.buildActivity(PlaylistSelectionActivity::class.java).setup().get(),
            Robolectric.buildActivity(SearchActivity::class.java, panel(SearchActivity::class.java)).setup().get(),
            Robolectric.buildActivity(SpeedTestActivity::class.java, panel(SpeedTestActivity::class.java)).setup().get(),
            Robolectric.buildActivity(EpisodeActivity::class.java, panel(EpisodeActivity::class.java)
                .putExtra("seriesId", 301).putExtra("seriesName", "Northern Lines").putExtra("CATEGORY_ID", "20")).setup().get(),
            Robolectric.buildActivity(ParentalControlSettingsActivity::class.java).setup().get(),
        )
    }

    /** A completed remove-ads purchase as Play would deliver it (purchaseState 0 = purchased). */
    private fun deliverPurchaseInTestCode() {
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        val purchase = Purchase(
            """{"orderId":"GPA.test","packageName":"com.garrobex.app","productId":"remove_ads_lifetime",""" +
                """"purchaseTime":1,"purchaseState":0,"purchaseToken":"test-token","acknowledged":true}""",
            "test-signature"
        )
        // Goes through the app's purchase listener with an OK result and a purchased
        // remove_ads_lifetime item; the caller then checks isAdFree() on the same manager.
        PurchaseListener(billing).onPurchasesUpdated(ok, listOf(purchase))
    }

    /**
     * Runs every screen twice. Unpaid, each adContainer must hold exactly one AdView that later
     * folds to GONE. Paid, no window may hold any AdView and no dialog may be showing.
     */
    @Test fun everyScreenAsksForItsBannerUnpaidAndShowsNoneWhenPaid() {
        val unpaid = startScreens()
        for (screen in unpaid) {
            val container = screen.findViewById<ViewGroup>(R.id.adContainer)!!
            // Exactly one: zero means no banner was asked for, and two would be a duplicate.
            assertEquals("${screen.localClassName}: banner asked for", 1, adViews(container).size)
            // The stand-in never fills: the container folds away.
            assertTrue(screen.localClassName, idleUntil(5_000) { container.visibility == View.GONE })
        }

        // The main screen says once where the ads are; "do not show again" is kept.
        val placement = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().single { it.isShowing }
        assertEquals("Ads help keep this app free.", placement.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())
        findCheckBox(placement.window!!.decorView)!!.isChecked = true
        placement.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The ticked box must be saved under hide_ads_placement_info, the key the purchase test
        // sets in advance.
        assertTrue(MMKV.defaultMMKV().decodeBool("hide_ads_placement_info", false))

        deliverPurchaseInTestCode()
        assertTrue(billing.isAdFree())
        // Clears the recorded dialogs so the final check sees only dialogs from the paid round.
        ShadowDialog.reset()
        for (screen in startScreens()) {
            val container = screen.findViewById<ViewGroup>(R.id.adContainer)!!
            // Searches the whole window rather than only the container, so a banner placed
            // anywhere else also fails.
            assertTrue("${screen.localClassName}: no banner when ad-free", adViews(screen.window.decorView).isEmpty())
            assertEquals(screen.localClassName, View.GONE, container.visibility)
        }
        assertTrue("no ads placement info when ad-free", ShadowDialog.getShownDialogs().none { it.isShowing })
    }

    /**
     * Depth-first, returning the first CheckBox it meets; null when the tree has none, which makes
     * the caller's !! throw.
     */
    private fun findCheckBox(view: View): CheckBox? = when (view) {
        is CheckBox -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findCheckBox(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Resets the recorded dialogs first so getLatestDialog returns the one this menu item opens
     * and not an earlier one.
     */
    private fun openRemoveAdsDialog(main: MainActivity): AlertDialog {
        ShadowDialog.reset()
        main.onOptionsItemSelected(RoboMenuItem(MainActivity.MENU_REMOVE_ADS))
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test fun removeAdsDialogRewardedVideoFailsCleanlyAndPurchaseEndsUnpaid() {
        // MMKV is initialized before defaultMMKV is read, and the hide flag is set before the main
        // screen starts, so its placement notice is already marked as not to be shown.
        MMKV.initialize(app)
        MMKV.defaultMMKV().encode("hide_ads_placement_info", true)
        val main = startMain()

        // The rewarded video: the stand-in has none, so no reward and a message.
        openRemoveAdsDialog(main).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Waits up to 5 s for this toast; the rewarded path has to end in the message and not in a
        // reward.
        assertTrue(idleUntil(5_000) { ShadowToast.getTextOfLatestToast() == "Ad removal is not available right now" })
        assertFalse(billing.isAdFree())
        // 0 means no timed ad-free window was recorded.
        assertEquals(0L, billing.adFreeUntilMs.value)

        // The purchase: Play Billing has no store here, so the flow ends with nothing bought.
        openRemoveAdsDialog(main).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Either of two billing log messages counts as the end of the flow.
        assertTrue("purchase flow did not end", idleUntil {
            ShadowLog.getLogs().any { it.msg.startsWith("Billing: product remove_ads_lifetime not available") || it.msg.startsWith("Billing: Klient nie jest gotowy") }
        })
        // No activity was started, so no purchase screen opened.
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(billing.isAdFree())
        assertFalse(billing.premiumStateFlow.value)
    }

    /**
     * Five rewards of 12 h each would add up to 60 h; the window has to stop at 48 h, checked
     * against clocks read before the first reward and after the last.
     */
    @Test fun rewardAddsTwelveHoursUpToFortyEightAndHidesTheMainBanner() {
        val main = startMain()
        assertTrue(idleUntil { main.bannerShown })
        val before = System.currentTimeMillis()
        // What the rewarded ad's reward runs (DialogClickListener3 action 1, on earned).
        BackupAdsAction(6, main).invoke()
        // Idles so the toast and the banner removal posted by the reward run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ads removed for 12 hours", ShadowToast.getTextOfLatestToast())
        assertTrue(billing.isAdFree())
        // The view bound as store is hidden and adView is cleared, which the test name calls
        // hiding the main banner.
        assertEquals(View.GONE, (main.binding.store as View).visibility)
        assertNull(main.adView)
        repeat(4) { BackupAdsAction(6, main).invoke() }
        shadowOf(Looper.getMainLooper()).idle()
        val after = System.currentTimeMillis()
        val until = billing.adFreeUntilMs.value
        // 48 h is 172,800,000 ms; until must lie between before and after, each shifted by that
        // amount, which absorbs the time the test itself takes.
        assertTrue("capped at 48 h", until in before + 48 * 3_600_000L..after + 48 * 3_600_000L)
        // The window is also saved under ad_free_until_ms, with the same value the flow holds.
        assertEquals(until, billing.prefs.decodeLong("ad_free_until_ms", 0L))
        assertEquals("Ads removed for 48 hours", ShadowToast.getTextOfLatestToast())
    }

    @Test fun mainScreenChecksForAnUpdateAndANoStoreAnswerEndsIt() {
        val main = startMain()
        // The check must end on its own: appUpdateChecked is false again and one of three update
        // log messages has been written.
        assertTrue("update check did not end", idleUntil {
            !main.appUpdateChecked && ShadowLog.getLogs().any {
                it.msg.startsWith("No update available") || it.msg.startsWith("In-app update unavailable") || it.msg.startsWith("Failed to check for app update")
            }
        })

        // A flexible update that has downloaded offers a restart; with no store it ends quietly.
        main.installStateListener.onStateUpdate(object : InstallState() {
            override fun installErrorCode() = 0
            override fun installStatus() = InstallStatus.DOWNLOADED
            override fun bytesDownloaded() = 1L
            override fun totalBytesToDownload() = 1L
            override fun packageName() = "com.garrobex.app"
        })
        // The dialog the listener shows for the downloaded update; its positive button must exist
        // before it is clicked.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertNotNull(dialog.getButton(DialogInterface.BUTTON_POSITIVE))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        // The click closes the dialog but leaves the main screen running.
        assertFalse(main.isFinishing)
    }
}
