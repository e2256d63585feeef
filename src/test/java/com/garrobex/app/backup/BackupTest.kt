/*
 * Runs the backup code straight through the app component, with no screen. BackupManager exports
 * one playlist's rows to a stream, imports them back and rejects files that are not backups. The
 * auto-backup worker runs through WorkManager's test builder, and the scheduler through
 * WorkManager itself. Favorites come from one helper, so inserted and restored rows compare equal.
 * The last test registers a documents provider and a persisted tree grant so the worker has a
 * folder to write into.
 */
package com.garrobex.app.backup

import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.provider.DocumentsContract
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.models.Favorite
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.garrobex.app.models.RecentlyWatchedItem
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Manual export/import through BackupManager, and the auto-backup worker's premium gate. */
@RunWith(RobolectricTestRunner::class)
class BackupTest {
    private val app = RuntimeEnvironment.getApplication() as GarroBexApplication
    private val component = app.generatedComponent() as AppComponent
    private val playlist = Playlist("My List", PlaylistType.XTREAM, "http://tv.example", "u", "p")
    /**
     * The identifier the rows are stored and exported under; the exported file records it as
     * sourcePlaylistIdentifier.
     */
    private val playlistId = "MyList"

    /**
     * Every field derives from type and id, so two calls give equal rows; for live and 1 the key
     * is live_1 and the time 1001.
     */
    private fun favorite(type: String, id: Int) =
        Favorite("${type}_$id", id, "Item $id", null, "7", type, playlist.serverUrl, "u", "p", 1000L + id, "mkv", "epg$id", 1, playlistId)

    @Test
    fun exportThenImportRestoresFavoritesAndRecentlyWatchedIntoAnEmptiedPlaylist() = runBlocking {
        val db = component.database
        db.favoriteDao().insert(favorite("live", 1))
        db.favoriteDao().insert(favorite("vod", 2))
        val recent = RecentlyWatchedItem(RecentlyWatchedItem.generateId(playlist.name, "vod", 2), 2, "Item 2", null, "7", "vod",
            playlist.serverUrl, "u", "p", 5000L, vodDuration = 600_000L, vodPlaybackPosition = 120_000L, containerExtension = "mkv")
        db.recentlyWatchedDao().insert(recent)

        val file = File(app.cacheDir, "backup.json")
        // use closes the stream before the file is read; the counts are 2 favorites and 1 recently
        // watched.
        val counts = file.outputStream().use { component.backupManager.exportToStream(it, playlistId).getOrThrow() }
        assertEquals(BackupCounts(2, 1), counts)
        assertTrue(file.readText().contains("\"sourcePlaylistIdentifier\":\"MyList\""))

        db.favoriteDao().clearByPlaylist(playlistId)
        db.recentlyWatchedDao().clear()
        // Confirms the table is empty, so the rows seen after import cannot be leftovers.
        assertEquals(0, db.favoriteDao().getAll(playlistId).size)

        val summary = component.backupManager.importIntoPlaylist(Uri.fromFile(file), playlist, playlistId).getOrThrow()
        assertEquals(ImportSummary(2, 1), summary)
        // Restored in insertion order and equal field by field, since the target playlist has the
        // same server URL as the rows.
        assertEquals(listOf(favorite("live", 1), favorite("vod", 2)), db.favoriteDao().getAll(playlistId))
        assertEquals(listOf(recent), db.recentlyWatchedDao().getAllRecentlyWatched())
    }

    @Test
    fun aFileThatIsNotABackupIsRejectedAsInvalid() = runBlocking {
        val file = File(app.cacheDir, "notes.json").apply { writeText("{\"hello\": 1}") }
        // Valid JSON with an unknown shape: both the check and the import return a failed Result
        // holding InvalidBackupException rather than throwing.
        val result = component.backupManager.checkBackupUri(Uri.fromFile(file))
        assertTrue(result.exceptionOrNull() is InvalidBackupException)
        val imported = component.backupManager.importIntoPlaylist(Uri.fromFile(file), playlist, playlistId)
        assertTrue(imported.exceptionOrNull() is InvalidBackupException)
    }

    @Test
    fun autoBackupWorkerSkipsWithoutTheLifetimePurchase() = runBlocking {
        val worker = TestListenableWorkerBuilder<AutoBackupWorker>(app).build()
        // A skipped run still reports success; the reason is kept only in the saved status and
        // error.
        assertEquals(ListenableWorker.Result.success(), worker.doWork())
        assertEquals("skipped", component.backupSettings.lastAutoBackupStatus)
        assertEquals("premium_not_active", component.backupSettings.lastAutoBackupError)
    }

    @Test
    fun autoBackupSettingsScheduleAndCancelThePeriodicWork() {
        component.backupScheduler.enqueue(AutoBackupInterval.DAYS_3)
        val workManager = WorkManager.getInstance(app)
        val scheduled = workManager.getWorkInfosForUniqueWork(BackupScheduler.UNIQUE_PERIODIC).get().single()
        assertTrue(scheduled.state != WorkInfo.State.CANCELLED)
        // Three days in ms: 3 × 24 × 60 × 60 × 1000 = 259,200,000.
        assertEquals(3L * 24 * 60 * 60 * 1000, scheduled.periodicityInfo!!.repeatIntervalMillis)
        assertEquals(AutoBackupInterval.DAYS_3, component.backupSettings.interval)

        component.backupScheduler.enqueue(AutoBackupInterval.OFF)
        // OFF leaves one entry under the unique name, now CANCELLED, and saves OFF as the
        // interval.
        assertEquals(WorkInfo.State.CANCELLED, workManager.getWorkInfosForUniqueWork(BackupScheduler.UNIQUE_PERIODIC).get().single().state)
        assertEquals(AutoBackupInterval.OFF, component.backupSettings.interval)
    }

    @Test
    fun withTheLifetimePurchaseTheWorkerWritesTheBackupIntoThePickedFolder() = runBlocking {
        // Registers the folder provider under test.documents, the authority of the tree URI below,
        // so the worker's output lands in provider.folder.
        val provider = Robolectric.buildContentProvider(FolderDocumentsProvider::class.java).create(ProviderInfo().apply {
            authority = "test.documents"
        }).get()
        val tree = DocumentsContract.buildTreeDocumentUri("test.documents", "root")
        // What the folder picker and MainResultCallback leave behind: a persisted read/write grant.
        app.contentResolver.takePersistableUriPermission(tree, Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        component.backupSettings.treeUri = tree.toString()
        component.playlistStorage.saveSelectedPlaylist(playlist)
        component.database.favoriteDao().insert(favorite("live", 1))
        // Set by the test alone: the billing stand-in answers unpaid.
        component.billingManager.adFreeState.value = true

        val result = TestListenableWorkerBuilder<AutoBackupWorker>(app).build().doWork()
        // lastAutoBackupError is the assertion message, so a failing run shows the saved reason.
        assertEquals(component.backupSettings.lastAutoBackupError, "success", component.backupSettings.lastAutoBackupStatus)
        assertEquals(ListenableWorker.Result.success(), result)
        val written = provider.folder.listFiles()!!.single()
        // The auto file name carries the playlist identifier MyList.
        assertTrue(written.name.startsWith("ExampleApp-auto-backup-MyList-"))
        assertTrue(written.readText().contains("\"favorites\":1"))
    }
}
