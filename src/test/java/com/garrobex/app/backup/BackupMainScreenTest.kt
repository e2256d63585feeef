/*
 * Exercises the main screen's Backup menu end to end. Before each test the stub servers start, the
 * stub playlist is saved as selected, MainActivity opens, and setup waits until its view model
 * reports the playlist id. pickBackupRow opens the menu's list dialog and clicks a row by title;
 * pickFromMenu also answers the document picker that row launches with a chosen URI. Outcomes are
 * read back from toasts, the Room tables and the activity's backup settings.
 */
package com.garrobex.app.backup

import androidx.appcompat.widget.Toolbar
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.DocumentsContract
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.R
import com.garrobex.app.activities.MainActivity
import com.garrobex.app.models.Favorite
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.garrobex.app.models.RecentlyWatchedItem
import com.garrobex.stubs.server.StubServers
import java.io.File
import java.nio.file.Paths
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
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
import unnamed.PlaylistStorage

/** The main screen's backup menu: manual export and import of the selected playlist's backup, and the automatic backup settings. */
@RunWith(RobolectricTestRunner::class)
class BackupMainScreenTest {
    private lateinit var servers: StubServers
    private lateinit var activity: MainActivity
    private val app = RuntimeEnvironment.getApplication() as GarroBexApplication
    private val db get() = (app.generatedComponent() as AppComponent).database
    /**
     * The id the main view model reports for the saved Stub panel playlist; setup waits for it,
     * and the rows below are stored under it.
     */
    private val playlistId = "Stubpanel"

    @Before
    fun startMainScreen() {
        servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
        val serverUrl = servers.baseUrl().removeSuffix("/")
        PlaylistStorage().saveSelectedPlaylist(Playlist("Stub panel", PlaylistType.XTREAM, serverUrl, "demo", "demo123"))
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("serverUrl", serverUrl).putExtra("username", "demo").putExtra("password", "demo123")
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Waits up to 20 s but asserts nothing, so a timeout shows up only as later failures.
        idleUntil { activity.mainViewModel.playlistId == playlistId }
    }

    @After
    fun stopPanel() {
        servers.close()
    }

    /**
     * The same polling loop as elsewhere, except it returns nothing, so callers assert on their
     * own condition afterwards.
     */
    private fun idleUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Picks the row [title] in the list the main menu's Backup entry opens. */
    private fun pickBackupRow(title: String) {
        val menu = (activity.binding.cache as Toolbar).menu
        // The Backup item is found by its title and must be unique in the toolbar menu.
        activity.onOptionsItemSelected((0 until menu.size()).map { menu.getItem(it) }.single { it.title == "Backup" })
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // The three rows must appear in this order before a row is picked by its title.
        assertEquals(listOf("Export backup", "Import backup", "Automatic backup"), (0 until list.count).map { list.getItemAtPosition(it).toString() })
        // performItemClick with a null view and id 0 triggers the dialog's item listener for that
        // position.
        list.performItemClick(null, (0 until list.count).single { list.getItemAtPosition(it) == title }, 0)
    }

    /** Picks [title] in the backup list and answers the document picker it opens with [uri]. */
    private fun pickFromMenu(title: String, uri: Uri) {
        pickBackupRow(title)
        // The row must have started an activity for result; answering it with RESULT_OK and the
        // URI as data takes the place of the user choosing that file.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
    }

    @Test
    fun exportedFileRestoresTheFavoritesAndRecentlyWatchedOfTheEmptiedPlaylist() {
        // Favorite and recently watched rows for item 5 in this playlist, with a server URL other
        // than the activity's.
        val favorite = Favorite("vod_5", 5, "Film", null, "3", "vod", "http://x", "demo", "demo123", 10L, "mp4", null, null, playlistId)
        val recent = RecentlyWatchedItem(RecentlyWatchedItem.generateId("Stub panel", "vod", 5), 5, "Film", null, "3", "vod",
            "http://x", "demo", "demo123", 20L, vodDuration = 5_400_000L, vodPlaybackPosition = 60_000L)
        runBlocking {
            db.favoriteDao().insert(favorite)
            db.recentlyWatchedDao().insert(recent)
        }
        val file = File(app.cacheDir, "export.json")
        val uri = Uri.fromFile(file)
        pickFromMenu("Export backup", uri)
        // Waits for either outcome toast so that a failed save ends the wait early; the next
        // assert then shows which one came.
        idleUntil { ShadowToast.showedToast("Backup saved: 1 favorites, 1 recently watched") || ShadowToast.showedToast("Could not save the backup") }
        assertEquals("Backup saved: 1 favorites, 1 recently watched", ShadowToast.getTextOfLatestToast())
        // The file carries the recently watched count too, here 1.
        assertTrue(file.readText().contains("\"recentlyWatched\":1"))

        runBlocking {
            // Empties both tables so the import has to recreate the rows.
            db.favoriteDao().clearByPlaylist(playlistId)
            db.recentlyWatchedDao().clear()
        }
        pickFromMenu("Import backup", uri)
        idleUntil { ShadowToast.showedToast("Backup restored: 1 favorites, 1 recently watched") }
        assertTrue(ShadowToast.showedToast("Backup restored: 1 favorites, 1 recently watched"))
        runBlocking {
            // Restored rows equal the originals, except that serverUrl is replaced by the
            // activity's current server URL.
            assertEquals(listOf(favorite.copy(serverUrl = activity.serverUrl)), db.favoriteDao().getAll(playlistId))
            assertEquals(listOf(recent.copy(serverUrl = activity.serverUrl)), db.recentlyWatchedDao().getAllRecentlyWatched())
        }
    }

    @Test
    fun importingAFileThatIsNotABackupShowsTheInvalidFileMessage() {
        // Valid JSON, but an array rather than a backup object.
        val file = File(app.cacheDir, "photo.json").apply { writeText("[1, 2, 3]") }
        pickFromMenu("Import backup", Uri.fromFile(file))
        idleUntil { ShadowToast.showedToast("Invalid backup file") }
        assertTrue(ShadowToast.showedToast("Invalid backup file"))
    }

    @Test
    fun automaticBackupSavesTheIntervalAndThePickedFolder() {
        pickBackupRow("Automatic backup")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Until a folder is picked, the label says none is selected.
        assertEquals("No backup folder selected", dialog.findViewById<TextView>(R.id.auto_backup_folder_label)!!.text.toString())
        dialog.findViewById<RadioButton>(R.id.auto_backup_radio_3d)!!.isChecked = true
        // With no folder yet, saving asks for one first.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tree = DocumentsContract.buildTreeDocumentUri("test.documents", "root")
        // Saving launched the folder picker, which is answered with a tree URI under authority
        // test.documents.
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(tree))
        shadowOf(Looper.getMainLooper()).idle()
        // Both the picked folder and the 3-day interval end up in the activity's backup settings.
        assertEquals(tree.toString(), activity.backupSettings.treeUri)
        assertEquals(AutoBackupInterval.DAYS_3, activity.backupSettings.interval)
        assertTrue(ShadowToast.showedToast("Automatic backup enabled"))
    }
}
