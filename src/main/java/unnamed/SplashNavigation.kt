/*
 * Picks the screen that follows the splash and hands it to the activity. It first waits at most
 * 5000 ms for server URL migrations and applies any to the stored playlists; a timeout or error is
 * only logged. It then routes on stored state: no selected playlist leads to playlist selection or
 * login, while a selected one has its servers probed for the fastest. The result goes into
 * nextIntent, intentResolved is set and tryNavigate is posted to the UI thread; both recovery
 * branches return before any of that.
 */
package unnamed

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.garrobex.app.activities.LoginActivity
import com.garrobex.app.activities.MainActivity
import com.garrobex.app.activities.PlaylistSelectionActivity
import com.garrobex.app.activities.SplashActivity
import com.garrobex.app.models.Playlist
import kotlinx.coroutines.withTimeoutOrNull
import java.net.URL

suspend fun determineNextActivityIntent(activity: SplashActivity) {
    val intent: Intent
    AppLogger.info("determineNextActivityIntent: started.")
    try {
        AppLogger.info("Server migrations fetch: started (timeout %dms).", 5000L)
        // withTimeoutOrNull gives null on timeout, which the next step turns into an empty map.
        var migrations: Map<String, String>? = withTimeoutOrNull(5000L) { activity.fetchServerMigrations() }
        if (migrations == null) {
            AppLogger.warn("Server migrations fetch: timed out after %dms; continuing without migrations.", 5000L)
            migrations = emptyMap()
        }
        if (migrations.isNotEmpty()) {
            AppLogger.info("Server migrations fetch: success, %d mapping(s).", migrations.size)
            activity.playlistManager.syncServerUrls(migrations)
        } else {
            AppLogger.info("Server migrations fetch: empty result (timeout, cancelled, or no entries).")
        }
    } catch (e: Exception) {
        AppLogger.errorWithCause("Server migrations fetch: error fallback (continuing without migrations).", e)
    }

    val currentPlaylist: Playlist? = activity.playlistManager.readSelectedPlaylist()
    val playlists = activity.playlistManager.readPlaylists()
    if (currentPlaylist == null) {
        // With no selected playlist, saved playlists send the user to the selection screen and
        // none to login.
        intent = if (playlists.isNotEmpty()) Intent(activity, PlaylistSelectionActivity::class.java) else Intent(activity, LoginActivity::class.java)
    } else {
        // Host of the first non-empty entry in the comma-separated server list
        val host: String? = try {
            URL(currentPlaylist.serverUrl.split(",").map { it.trim() }.firstOrNull { it.isNotEmpty() } ?: currentPlaylist.serverUrl).host
        } catch (ex: Throwable) {
            null
        }
        val hasLocalNetworkPermission = ContextCompat.checkSelfPermission(activity, "android.permission.ACCESS_LOCAL_NETWORK") == PackageManager.PERMISSION_GRANTED
        // Checked before any probe: on SDK 37 or later without the permission, a local host shows
        // recovery mode 0.
        if (Build.VERSION.SDK_INT >= 37 && !hasLocalNetworkPermission && AppEnvironment.hostVisibility(host) == ServerVisibility.LOCAL) {
            AppLogger.warn("Cached server host '%s' is local but ACCESS_LOCAL_NETWORK is missing — showing recovery.", host)
            activity.runOnUiThread { activity.showRecovery(playlists, 0) }
            return
        }

        // Null means no listed server answered.
        val bestServer = activity.findFastestUrl(currentPlaylist.serverUrl)
        if (bestServer != null) {
            AppLogger.info("Wybrano najlepszy serwer: $bestServer")
            // Only the intent carries the chosen server; this copy is not written back to the
            // playlist manager.
            val playlist = currentPlaylist.copy(serverUrl = bestServer)
            intent = Intent(activity, MainActivity::class.java).apply {
                putExtra("serverUrl", playlist.serverUrl)
                putExtra("username", playlist.username)
                putExtra("password", playlist.password)
            }
        } else if (AppEnvironment.requiresLocalNetworkRecovery(host, Build.VERSION.SDK_INT, hasLocalNetworkPermission)) {
            AppLogger.warn("Cached server '%s' unreachable and resolves to a local address without ACCESS_LOCAL_NETWORK — showing recovery.", host)
            activity.runOnUiThread { activity.showRecovery(playlists, 1) }
            return
        } else {
            AppLogger.error("Nie można połączyć się z żadnym serwerem dla playlisty: ${currentPlaylist.name}")
            intent = Intent(activity, LoginActivity::class.java).apply { putExtra("isEditing", true) }
        }
    }
    // Clears the back stack so Back cannot return to the splash.
    intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
    activity.nextIntent = intent
    // Set only after nextIntent is assigned, so tryNavigate finds the intent once the flag is
    // true.
    activity.intentResolved.set(true)
    val name = if (intent.component != null) intent.component!!.className else "null"
    AppLogger.info("Next activity intent determined: $name")
    activity.runOnUiThread { activity.tryNavigate() }
}
