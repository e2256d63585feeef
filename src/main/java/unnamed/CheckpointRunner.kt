/*
 * Implements a suspend function over a TransactionScope that runs an immediate transaction, then
 * compacts the database, keeping the invalidation tracker in step before and after.
 */
package unnamed

// Runs the transaction body immediately, then checkpoints and vacuums the database when no transaction is left open.
class CheckpointRunner(
    private val database: AppDatabase2,
    private val runOncePerTransactionBody: Boolean,
    private val transactionTypes: Array<String>
) : suspend (TransactionScope) -> Unit {

    override suspend fun invoke(transactionScope: TransactionScope) {
        if (!transactionScope.inTransaction()) {
            database.invalidationTracker.sync()
        }
        transactionScope.withTransaction(
            TransactionMode.IMMEDIATE,
            TransactionBody(runOncePerTransactionBody, transactionTypes)
        )
        // Inside an enclosing transaction the checkpoint, VACUUM and tracker refresh are skipped,
        // since SQLite cannot run VACUUM within a transaction.
        if (transactionScope.inTransaction()) {
            return
        }
        execSql(transactionScope, "PRAGMA wal_checkpoint(FULL)")
        execSql(transactionScope, "VACUUM")
        val invalidationTracker = database.invalidationTracker
        invalidationTracker.delegate.refresh(invalidationTracker.startCallback, invalidationTracker.endCallback)
    }
}
