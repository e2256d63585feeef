/*
 * Opens the chosen document for writing on the IO pool and lets the backup manager fill the
 * stream. It then logs and toasts the outcome once the coroutine is back on the calling scope's
 * dispatcher.
 */
package unnamed

import android.net.Uri
import android.widget.Toast
import com.garrobex.app.R
import com.garrobex.app.activities.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The manual export: writes the backup of the playlist [playlistId] into the document the user
 * created at [uri] and reports the counts, or the failure.
 */
class AppTaskLambda(
    private val activity: MainActivity,
    private val uri: Uri,
    private val playlistId: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val result = try {
            // The block's value is the Result that exportToStream returns. An exception thrown
            // here, such as a null stream or an open failure, is caught and wrapped, so every
            // outcome reaches one handler below.
            withContext(Dispatchers.IO) {
                val stream = activity.contentResolver.openOutputStream(uri, "w")
                    ?: throw IllegalStateException("openOutputStream returned null")
                // use closes the stream whether exportToStream returns or throws, since this code
                // opened it.
                stream.use { activity.backupRestoreManager.exportToStream(it, playlistId) }
            }
        } catch (e: Exception) {
            Result.failure(e)
        }
        // The success value is cast to BackupCounts. Its favorites and recentlyWatched fill both
        // the log line and the toast's two format arguments.
        result.onSuccess { counts ->
            counts as com.garrobex.app.backup.BackupCounts
            AppLogger.info("Backup exported: favorites=%d recentlyWatched=%d", counts.favorites, counts.recentlyWatched)
            Toaster.show(activity, activity.getString(R.string.backup_exported, counts.favorites, counts.recentlyWatched), Toast.LENGTH_LONG)
        }.onFailure { e ->
            AppLogger.error("Backup export failed", e)
            Toaster.show(activity, activity.getString(R.string.backup_export_failed), Toast.LENGTH_LONG)
        }
    }
}
