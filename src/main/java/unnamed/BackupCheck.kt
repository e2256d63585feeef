package unnamed

import android.net.Uri
import com.garrobex.app.backup.BackupEnvelope
import kotlinx.coroutines.CoroutineScope

/** Reads the backup file at [uri] without restoring it: its envelope, or the failure (an InvalidBackupException for a file that is not a backup). */
class BackupCheck(
    private val manager: BackupManager,
    private val uri: Uri,
    private val kind: Int,
) : suspend (CoroutineScope) -> Result<BackupEnvelope> {
    override suspend fun invoke(scope: CoroutineScope): Result<BackupEnvelope> = runCatching { manager.readEnvelope(uri) }
}
