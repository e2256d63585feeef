/*
 * Checks a backup file from a Uri and restores it into the currently selected playlist.
 * importBackup reads the selected playlist and asks backupRestoreManager to check the file. If the
 * backup's source playlist identifier differs from the view model's playlist id, it shows a
 * confirmation dialog whose positive button launches the restore in lifecycleScope. Otherwise it
 * restores straight away. BackupImportCoroutine is a suspend lambda object that runs
 * restoreSelectedBackup when it was built with a playlist, or the full importBackup flow when it
 * was not.
 */
package unnamed

import android.net.Uri
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.garrobex.app.R
import com.garrobex.app.activities.MainActivity
import com.garrobex.app.models.Playlist
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun MainActivity.restoreSelectedBackup(
    uri: Uri,
    playlist: Playlist,
    playlistId: String
) {
    restoreBackup(uri, playlist, playlistId)
}

internal suspend fun MainActivity.importBackup(uri: Uri) {
    // With no selected playlist, a short toast is shown and the file is neither checked nor
    // restored.
    val playlist = playlistManager.readSelectedPlaylist() ?: run {
        Toast.makeText(
            this,
            R.string.no_playlist_selected_message,
            Toast.LENGTH_SHORT
        ).show()
        return
    }
    // The id compared against the backup comes from the view model, not from the playlist read
    // above, and it is passed on to the restore.
    val playlistId = mainViewModel.playlistId

    backupRestoreManager.checkBackupUri(uri)
        .onSuccess { envelope ->
            if (envelope.sourcePlaylistIdentifier != playlistId) {
                // A blank target id is shown as "?" in the warning text; the blank id itself is
                // still what gets passed to the restore.
                val targetId = playlistId.ifBlank { "?" }
                AlertDialog.Builder(this, R.style.DarkAlertDialogTheme)
                    .setTitle(R.string.backup_cross_playlist_warning_title)
                    .setMessage(
                        getString(
                            R.string.backup_cross_playlist_warning_message,
                            envelope.sourcePlaylistIdentifier,
                            targetId
                        )
                    )
                    .setPositiveButton(R.string.backup_confirm_restore) { _, _ ->
                        lifecycleScope.launch {
                            // The dialog callback is not a suspend context, so the restore is
                            // launched in lifecycleScope and runs only after the user confirms;
                            // the negative button restores nothing.
                            restoreSelectedBackup(
                                uri,
                                playlist,
                                playlistId
                            )
                        }
                    }
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            } else {
                restoreBackup(
                    uri,
                    playlist,
                    playlistId
                )
            }
        }
        .onFailure { e ->
            AppLogger.error("Import peek failed", e)
            // Any failure of the check is logged and reported with a long toast, and no restore is
            // attempted.
            Toast.makeText(
                this,
                R.string.backup_invalid_file,
                Toast.LENGTH_LONG
            ).show()
        }
}

/** The backup file the user opened ([uri]) is checked and restored into the selected playlist. */
class BackupImportCoroutine(
    private val activity: MainActivity,
    private val uri: Uri,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * This field is set only by the secondary constructor, and while it stays null, invoke runs
     * the full import with its checks.
     */
    private var playlist: Playlist? = null
    private var playlistId: String = ""

    /** The restore once a backup is accepted (PlayerTask kind 1): [uri] into [playlist], whose id is [playlistId]. */
    constructor(activity: MainActivity, uri: Uri, playlist: Playlist, playlistId: String, completion: Continuation<*>?) : this(activity, uri, completion) {
        this.playlist = playlist
        this.playlistId = playlistId
    }

    /**
     * The path is picked by whether a playlist was given: a given playlist skips the check and the
     * cross-playlist prompt.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val target = playlist
        if (target != null) activity.restoreSelectedBackup(uri, target, playlistId) else activity.importBackup(uri)
    }
}
