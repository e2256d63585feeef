/*
 * Drives ParentalControlSettingsActivity, and in the last test MainActivity too, under Robolectric
 * against a panel served by StubServers, checking that a PIN is stored as its SHA-256 hex, can be
 * changed and disabled, and gates locked categories. Each test saves a selected playlist through
 * PlaylistStorage before building an activity. The dialog helpers take the newest AlertDialog from
 * ShadowDialog, fill its EditText fields, click the positive button and then idle the main looper
 * so the click's work runs. Category loading happens off the main thread, so idleUntil keeps
 * idling the looper until the state appears.
 */
package com.garrobex.app.activities

import androidx.appcompat.widget.Toolbar
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.garrobex.app.fragments.LiveFragment
import org.robolectric.shadows.ShadowPopupMenu
import android.os.Looper
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.garrobex.app.R
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.garrobex.stubs.server.StubServers
import java.nio.file.Paths
import java.security.MessageDigest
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.LockedCategoriesAdapter
import unnamed.ParentalControlStore
import unnamed.PlaylistStorage

/** Parental control settings: PIN set/change/disable and locking categories of the stand-in panel's playlist. */
@RunWith(RobolectricTestRunner::class)
class ParentalControlSettingsActivityTest {
    /**
     * Started fresh for each test in start and closed in stop, so no test sees another's server.
     */
    private lateinit var servers: StubServers

    @Before fun start() {
        servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
        // temporaryUnlocks is reached through the class, not a store instance, so unlocks granted
        // in one test would otherwise carry into the next and skip its PIN prompt.
        ParentalControlStore.temporaryUnlocks.clear()
    }

    @After fun stop() { servers.close() }

    /**
     * The condition is checked right after each idle, so a condition that already holds returns
     * without sleeping; after 20 s it throws instead of returning, so a test never goes on with
     * the state unmet.
     */
    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        throw AssertionError("condition not met in time")
    }

    /**
     * The playlist is saved before setup() runs the activity's lifecycle.
     */
    private fun launch(): ParentalControlSettingsActivity {
        PlaylistStorage().saveSelectedPlaylist(Playlist("Panel", PlaylistType.XTREAM, servers.baseUrl(), "demo", "demo123"))
        return Robolectric.buildActivity(ParentalControlSettingsActivity::class.java).setup().get()
    }

    /**
     * A new store on each call; the assertions rely on every instance reading the same prefs the
     * activity wrote to.
     */
    private fun store() = ParentalControlStore(RuntimeEnvironment.getApplication())

    /**
     * Formatting a Byte with %02x gives its unsigned two-digit lowercase hex, so -1 becomes "ff"
     * and 10 becomes "0a", and 32 digest bytes give 64 characters.
     */
    private fun sha256Hex(text: String) =
        MessageDigest.getInstance("SHA-256").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * Fails the test if no dialog was shown or the newest one is not an AlertDialog.
     */
    private fun latestDialog(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The idle runs whatever the click posted to the main looper before the caller checks toasts
     * or the store.
     */
    private fun clickPositive(dialog: AlertDialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Pass null for current to leave the current-PIN field untouched, as when a PIN is first set.
     */
    private fun fillPinDialog(current: String?, new: String, confirm: String) {
        val dialog = latestDialog()
        current?.let { dialog.findViewById<EditText>(R.id.currentPinEditText)!!.setText(it) }
        dialog.findViewById<EditText>(R.id.newPinEditText)!!.setText(new)
        dialog.findViewById<EditText>(R.id.confirmPinEditText)!!.setText(confirm)
        clickPositive(dialog)
    }

    private fun enterPin(pin: String) {
        val dialog = latestDialog()
        dialog.findViewById<EditText>(R.id.pinEditText)!!.setText(pin)
        clickPositive(dialog)
    }

    @Test
    fun settingAPinStoresItsSha256AndChangingItNeedsTheRightCurrentPin() {
        val activity = launch()
        activity.binding.setPinButton.performClick()
        fillPinDialog(null, "1234", "1234")
        // The prefs hold the hash, not the PIN itself.
        assertEquals(sha256Hex("1234"), store().prefs.decodeString("pin_hash"))
        assertTrue(store().isParentalControlEnabled())

        activity.binding.changePinButton.performClick()
        // A wrong current PIN only shows a toast; the old PIN still verifies below.
        fillPinDialog("9999", "5555", "5555")
        assertEquals("Incorrect PIN", ShadowToast.getTextOfLatestToast())
        assertTrue(store().verifyPin("1234"))

        activity.binding.changePinButton.performClick()
        fillPinDialog("1234", "5555", "5555")
        assertTrue(store().verifyPin("5555"))
        assertFalse(store().verifyPin("1234"))
    }

    @Test
    fun lockingACategoryAsksForThePinAndMarksItLocked() {
        val activity = launch()
        activity.binding.setPinButton.performClick()
        fillPinDialog(null, "1234", "1234")
        val vm = activity.mainViewModel
        // Waits until category "2" is loaded and loading has ended, so the dialog's list contains
        // it.
        idleUntil { vm.liveCategories.value.orEmpty().any { it.categoryId == "2" } && vm.isDataLoading.value == false }

        // The wrong PIN goes first: it must leave the category unlocked, and the second pass with
        // the right PIN then locks it.
        for (pin in listOf("0000", "1234")) {
            activity.binding.manageLockedCategoriesButton.performClick()
            // Shown at once when the categories are loaded, else once the view model posts them.
            idleUntil { ShadowDialog.getLatestDialog()?.findViewById<RecyclerView>(R.id.categoriesRecyclerViewDialog) != null }
            val dialog = latestDialog()
            val list = dialog.findViewById<RecyclerView>(R.id.categoriesRecyclerViewDialog)!!
            val adapter = list.adapter as LockedCategoriesAdapter
            // The "Sport (TV)" row is ticked.
            val rows = (0 until adapter.itemCount).map { position ->
                adapter.createViewHolder(list, 0).also { adapter.bindViewHolder(it, position) }
            }
            // Rows are bound by hand through the adapter rather than laid out, so the click goes
            // to a holder's view bound to that position.
            rows.first { it.row.text == "Sport (TV)" }.row.performClick()
            clickPositive(dialog)
            enterPin(pin)
            if (pin == "0000") {
                assertEquals("Incorrect PIN, changes not saved", ShadowToast.getTextOfLatestToast())
                assertFalse(store().isCategoryLocked("2"))
            }
        }
        // Only the ticked row is locked; category "1" stays open.
        assertTrue(store().isCategoryLocked("2"))
        assertFalse(store().isCategoryLocked("1"))
    }

    @Test
    fun disablingWithThePinRemovesItAndTheLocks() {
        val activity = launch()
        activity.binding.setPinButton.performClick()
        fillPinDialog(null, "1234", "1234")
        // Locked straight through the store, so the test only covers disabling.
        store().lockCategory("2")

        activity.binding.disableParentalControlButton.performClick()
        enterPin("1234")
        // With the hash removed, decodeString falls back to the null default given here.
        assertNull(store().prefs.decodeString("pin_hash", null))
        assertFalse(store().isParentalControlEnabled())
        assertFalse(store().isCategoryLocked("2"))
        assertTrue(store().getLockedCategories().isEmpty())
    }

    @Test
    fun aLiveCategoryLockedOnTheMainScreenAsksForThePin() {
        val serverUrl = servers.baseUrl().removeSuffix("/")
        PlaylistStorage().saveSelectedPlaylist(Playlist("Panel", PlaylistType.XTREAM, serverUrl, "demo", "demo123"))
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("serverUrl", serverUrl).putExtra("username", "demo").putExtra("password", "demo123")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Lambdas, so each call finds the current fragment and views instead of ones captured
        // before they existed.
        val live = { main.supportFragmentManager.fragments.filterIsInstance<LiveFragment>().firstOrNull() }
        // An exact 1080x1920 measure and layout makes the RecyclerView create its rows; childCount
        // counts only rows laid out.
        val channels = {
            val list = live()!!.view!!.findViewById<RecyclerView>(R.id.contentRecyclerView)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.channelName).text.toString() }
        }
        // Adapter position 2 is the Sport entry, whose id is "2" as the lock check below confirms.
        val sport = {
            val strip = live()!!.view!!.findViewById<RecyclerView>(R.id.subcategoryRecyclerView)
            strip.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY))
            strip.layout(0, 0, 1080, 200)
            strip.findViewHolderForAdapterPosition(2)!!.itemView
        }
        // The first sync and guide download have ended, so nothing reloads the list under the test.
        val vm = main.mainViewModel
        idleUntil { live()?.view != null && channels().size == 4 && vm.isDataLoading.value == false && vm.isSyncing.value == false && vm.epgJob?.isActive != true }

        // The main menu opens the parental control settings, where the PIN is set.
        val menu = (main.binding.cache as Toolbar).menu
        // single fails the test if no menu item, or more than one, has that title.
        main.onOptionsItemSelected((0 until menu.size()).map { menu.getItem(it) }.single { it.title == "Parental control" })
        val settingsIntent = shadowOf(main).nextStartedActivity
        // Built from the intent the main screen started, so it gets the same extras a real launch
        // would.
        val settings = Robolectric.buildActivity(ParentalControlSettingsActivity::class.java, settingsIntent).setup().get()
        settings.binding.setPinButton.performClick()
        fillPinDialog(null, "1234", "1234")
        settings.finish()

        // Back on the main screen the "Sport" category's menu locks it.
        sport().performLongClick()
        val categoryMenu = ShadowPopupMenu.getLatestPopupMenu()
        val lock = (0 until categoryMenu.menu.size()).map { categoryMenu.menu.getItem(it) }.single { it.title == "Lock category" }
        shadowOf(categoryMenu).onMenuItemClickListener.onMenuItemClick(lock)
        assertTrue(store().isCategoryLocked("2"))

        // A wrong or an empty PIN is refused and the channels stay as they were; the right one opens it.
        for (pin in listOf("0000", "", "1234")) {
            // The PIN dialog appears on every pass, since a wrong or empty PIN grants no unlock.
            sport().performClick()
            val dialog = latestDialog()
            assertTrue(dialog.isShowing)
            assertEquals("Enter PIN to access", dialog.findViewById<TextView>(R.id.dialogTitleTextView)!!.text.toString())
            // Cleared so showedToast below sees only this pass's toast.
            ShadowToast.reset()
            enterPin(pin)
            // For a wrong PIN the condition holds at once, so idleUntil returns after a single
            // idle.
            idleUntil { pin != "1234" || channels() == listOf("Sport Arena 1") }
            if (pin != "1234") {
                assertTrue(ShadowToast.showedToast("Incorrect PIN"))
                // Four channels means the list still shows every category rather than Sport alone.
                assertEquals(4, channels().size)
            }
        }
        assertEquals(listOf("Sport Arena 1"), channels())
    }
}
