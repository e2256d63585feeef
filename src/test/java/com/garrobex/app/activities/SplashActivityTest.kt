/*
 * Starts SplashActivity under Robolectric and follows where it sends the user. Failed starts are
 * counted in the default MMKV under startup_crash_count, and playlists are kept in
 * PlaylistStorage. startSplashAndFollow polls the application's queue of started activities while
 * moving both looper time and real time on. recoveryDialog waits for the AlertDialog shown when
 * the database cannot be opened. The tests cover the recovery path, routing by saved playlists,
 * server_migrations entries read from FirebaseDatabase, and picking the reachable server from a
 * comma-separated URL list.
 */
package com.garrobex.app.activities

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.garrobex.app.AppComponent
import com.garrobex.app.GarroBexApplication
import com.garrobex.app.models.Playlist
import com.garrobex.app.models.PlaylistType
import com.garrobex.stubs.server.StubServers
import com.google.firebase.database.FirebaseDatabase
import com.tencent.mmkv.MMKV
import java.nio.file.Paths
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.PlaylistStorage

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {
    /**
     * When start is false, it follows a splash that is already running, for example after the
     * recovery dialog. It polls 200 rounds of 100 ms of looper time plus a 20 ms sleep, then
     * returns whatever is queued.
     */
    private fun startSplashAndFollow(start: Boolean = true): android.content.Intent {
        if (start) Robolectric.buildActivity(SplashActivity::class.java).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The intro video ends on the player's own thread, so real time passes too.
        repeat(200) {
            // Peeks first, so the queued intent is consumed only once it is there.
            if (app.peekNextStartedActivity() != null) return app.nextStartedActivity
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return app.nextStartedActivity
    }

    /**
     * Builds a new splash and waits up to 200 rounds for a showing AlertDialog. After that, it
     * returns the latest dialog whether or not it is showing.
     */
    private fun recoveryDialog(): AlertDialog {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        repeat(200) {
            (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }?.let { return it }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    @Test
    fun aDatabaseThatCannotBeOpenedIsResetAfterTheRecoveryDialogAndTheStartGoesOn() {
        val app = RuntimeEnvironment.getApplication()
        // SQLite cannot open a directory.
        val file = app.getDatabasePath("garrobex_database").apply { mkdirs() }
        val dialog = recoveryDialog()
        assertEquals("Naprawiono błąd aplikacji", dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        // The failed start is counted before the dialog appears.
        assertEquals(1, MMKV.defaultMMKV().decodeInt("startup_crash_count"))
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After confirming, the same splash goes on by itself, so this only follows it. With no
        // saved playlists it lands on LoginActivity.
        assertEquals(LoginActivity::class.java.name, startSplashAndFollow(false).component!!.className)
        assertFalse(file.isDirectory)
        // The reset database must open again with the version checked here, and the completed
        // start must zero the counter.
        assertEquals(34, ((app as GarroBexApplication).generatedComponent() as AppComponent).database.openHelper.readableDatabase.version)
        assertEquals(0, MMKV.defaultMMKV().decodeInt("startup_crash_count"))

        // From the second failed start on, the (now good) database is not even opened.
        MMKV.defaultMMKV().encode("startup_crash_count", 2)
        // With the count already at 2, the dialog still offers OK, and the counter is neither
        // raised nor reset.
        assertEquals("OK", recoveryDialog().getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        assertEquals(2, MMKV.defaultMMKV().decodeInt("startup_crash_count"))
    }

    @Test
    fun routesToLoginWithoutPlaylistsAndToMainWithTheSelectedOneOnItsMigratedServer() {
        // A good start ends the count of failed ones.
        MMKV.defaultMMKV().encode("startup_crash_count", 1)
        assertEquals(LoginActivity::class.java.name, startSplashAndFollow().component!!.className)
        assertEquals(0, MMKV.defaultMMKV().decodeInt("startup_crash_count"))

        // The panel moved a minute ago (server_migrations): the saved URL is rewritten at start,
        // while a move older than 24 hours is ignored.
        val migrations = FirebaseDatabase.getInstance().getReference("server_migrations")
        val now = System.currentTimeMillis()
        // m1 is a minute old and applies. m2 is 25 hours old, beyond the 24-hour window, so only
        // m1's newUrl may be used.
        migrations.child("m1").setValue(mapOf("oldUrl" to "http://old-panel.example:8080", "newUrl" to "http://panel.example:8080", "timestamp" to now - 60_000L))
        migrations.child("m2").setValue(mapOf("oldUrl" to "http://old-panel.example:8080", "newUrl" to "http://stale.example:8080", "timestamp" to now - 25 * 3_600_000L))
        val playlist = Playlist("Home", PlaylistType.XTREAM, "http://old-panel.example:8080", "alice", "secret")
        PlaylistStorage().apply { savePlaylists(arrayListOf(playlist)); saveSelectedPlaylist(playlist) }
        // removeValue runs in finally, so the migrations are removed even if following the splash
        // throws.
        val next = try { startSplashAndFollow() } finally { migrations.removeValue() }
        // The rewritten URL must be saved back into the selected playlist, not only passed along
        // in the intent.
        assertEquals("http://panel.example:8080", PlaylistStorage().readSelectedPlaylist()!!.serverUrl)
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertEquals("http://panel.example:8080", next.getStringExtra("serverUrl"))
        assertEquals("alice", next.getStringExtra("username"))
        assertEquals("secret", next.getStringExtra("password"))
    }

    @Test
    fun twoPlaylistsGoToSelectionAndTheFastestReachableServerIsUsed() {
        val servers = StubServers.start(Paths.get("stubs/server/data/panel.json"), 0, 0)
        try {
            val live = servers.baseUrl().removeSuffix("/")
            // A host that does not resolve cannot be pinged.
            val dead = "http://unreachable.invalid:8080"
            // Panel A lists the unresolvable host first, so the server must be picked by
            // reachability, not by position.
            val a = Playlist("Panel A", PlaylistType.XTREAM, "$dead,$live", "demo", "demo123")
            val b = Playlist("Panel B", PlaylistType.XTREAM, live, "demo", "demo123")
            PlaylistStorage().savePlaylists(arrayListOf(a, b))
            // With two saved playlists and none selected, the splash must open
            // PlaylistSelectionActivity.
            assertEquals(PlaylistSelectionActivity::class.java.name, startSplashAndFollow().component!!.className)

            // With A selected the main screen gets A's reachable server, not the first listed.
            PlaylistStorage().saveSelectedPlaylist(a)
            val next = startSplashAndFollow()
            assertEquals(MainActivity::class.java.name, next.component!!.className)
            // serverUrl must be the live stub URL alone, not A's comma-joined list.
            assertEquals(live, next.getStringExtra("serverUrl"))
            assertEquals("demo", next.getStringExtra("username"))
        } finally {
            servers.close()
        }
    }
}
