package com.garrobex.app.backup

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.lifecycleScope
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.activities.MainActivity
import com.garrobex.app.models.Favorite
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.garrobex.app.models.RecentlyWatchedItem
import com.garrobex.stubs.server.StubServers
import java.io.File
import java.nio.file.Paths
import kotlinx.coroutines.launch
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
import org.robolectric.shadows.ShadowToast
import unnamed.AppTaskLambda
import unnamed.PlaylistStorage
import unnamed.importBackup

/** The main screen's manual export and import of the selected playlist's backup. */
@RunWith(RobolectricTestRunner::class)
class BackupMainScreenTest {
    private lateinit var servers: StubServers
    private lateinit var activity: MainActivity
    private val app = RuntimeEnvironment.getApplication() as GarroBexApplication
    private val db get() = (app.generatedComponent() as AppComponent).database
    private val playlistId = "Stubpanel"

    @Before
    fun startMainScreen() {
        servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
        val serverUrl = servers.baseUrl().removeSuffix("/")
        PlaylistStorage().saveSelectedPlaylist(Playlist("Stub panel", PlaylistType.XTREAM, serverUrl, "demo", "demo123"))
        val intent = Intent(app, MainActivity::class.java)
            .putExtra("serverUrl", serverUrl).putExtra("username", "demo").putExtra("password", "demo123")
        activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        idleUntil { activity.mainViewModel.playlistId == playlistId }
    }

    @After
    fun stopPanel() {
        servers.close()
    }

    private fun idleUntil(timeoutMs: Long = 20000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun exportedFileRestoresTheFavoritesAndRecentlyWatchedOfTheEmptiedPlaylist() {
        val favorite = Favorite("vod_5", 5, "Film", null, "3", "vod", "http://x", "demo", "demo123", 10L, "mp4", null, null, playlistId)
        val recent = RecentlyWatchedItem(RecentlyWatchedItem.generateId("Stub panel", "vod", 5), 5, "Film", null, "3", "vod",
            "http://x", "demo", "demo123", 20L, vodDuration = 5_400_000L, vodPlaybackPosition = 60_000L)
        runBlocking {
            db.favoriteDao().insert(favorite)
            db.recentlyWatchedDao().insert(recent)
        }
        val file = File(app.cacheDir, "export.json")
        val uri = Uri.fromFile(file)
        activity.lifecycleScope.launch { AppTaskLambda(activity, uri, playlistId, null).invoke(this) }
        idleUntil { ShadowToast.showedToast("Backup saved: 1 favorites, 1 recently watched") }
        assertTrue(file.readText().contains("\"recentlyWatched\":1"))

        runBlocking {
            db.favoriteDao().clearByPlaylist(playlistId)
            db.recentlyWatchedDao().clear()
        }
        activity.lifecycleScope.launch { activity.importBackup(uri) }
        idleUntil { ShadowToast.showedToast("Backup restored: 1 favorites, 1 recently watched") }
        assertTrue(ShadowToast.showedToast("Backup restored: 1 favorites, 1 recently watched"))
        runBlocking {
            assertEquals(listOf(favorite.copy(serverUrl = activity.serverUrl)), db.favoriteDao().getAll(playlistId))
            assertEquals(listOf(recent.copy(serverUrl = activity.serverUrl)), db.recentlyWatchedDao().getAllRecentlyWatched())
        }
    }

    @Test
    fun importingAFileThatIsNotABackupShowsTheInvalidFileMessage() {
        val file = File(app.cacheDir, "photo.json").apply { writeText("[1, 2, 3]") }
        activity.lifecycleScope.launch { activity.importBackup(Uri.fromFile(file)) }
        idleUntil { ShadowToast.showedToast("Invalid backup file") }
        assertTrue(ShadowToast.showedToast("Invalid backup file"))
    }
}
