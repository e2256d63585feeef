package unnamed

import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDatabaseLockedException
import android.database.sqlite.SQLiteDiskIOException
import android.database.sqlite.SQLiteFullException

/** Sorts database failures for the EPG loads: errors of the device (disk, space, lock) are not reported as crashes. */
object CursorUtil {
    @JvmStatic
    fun isRecoverable(e: Throwable): Boolean = e is SQLiteDiskIOException || e is SQLiteFullException ||
        e is SQLiteDatabaseLockedException || e is SQLiteCantOpenDatabaseException
}
