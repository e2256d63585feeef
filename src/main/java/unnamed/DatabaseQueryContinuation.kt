package unnamed

import android.database.SQLException

private suspend fun Flow2.queryOwner(c: Database): Any? = Flow2.querySet(this, c)

/**
 * Returns an empty set when already inside a transaction or when the query throws SQLException.
 */
suspend fun Flow2.queryInTransaction(c: TransactionScope): Set<*> =
    if (c.isInTransaction()) emptySet()
    else try {
        // Use IMMEDIATE mode to acquire the write lock early
        c.withTransaction(TransactionMode.IMMEDIATE) { queryOwner(it) } as Set<*>
    } catch (e: SQLException) {
        emptySet()
    }
