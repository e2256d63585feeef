package unnamed

import com.garrobex.app.backup.InvalidBackupException

/** Failures raised from the backup manager's IO tasks. */
object CoroutineErrors {
    /** Throws [InvalidBackupException] "<what>N head='...')" for a backup file of N bytes that cannot be read. */
    fun throwInvalidBackup(what: String, size: Int, head: String, cause: Throwable): Nothing =
        throw InvalidBackupException("$what$size head='$head')", cause)
}
