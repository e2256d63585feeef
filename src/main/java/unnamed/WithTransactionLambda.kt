package unnamed

class WithTransactionLambda(
    private val block: DatabaseFunction,
    private val thisInternalPerform: AppDatabase2,
    private val inTransaction: Boolean,
    private val isReadOnly: Boolean
) {
    // Runs the block directly, or inside a transaction on the scope; around write
    // transactions the invalidation tracker is synced before and notified after.
    suspend operator fun TransactionScope.invoke(): Any? {
        if (!inTransaction) {
            return block.invoke()
        }

        // IMMEDIATE takes the write lock when the transaction begins; read-only work can start
        // DEFERRED.
        val mode = if (isReadOnly) TransactionMode.DEFERRED else TransactionMode.IMMEDIATE

        if (!isReadOnly) {
            // Writers wait for pending invalidation only when tryFinish() returns false.
            if (!tryFinish()) {
                thisInternalPerform.invalidationTracker.awaitInvalidation()
            }
        }

        val result = runInTransaction(mode, TransactionBlockLambda(block))
        // Read-only transactions change nothing, so observers are not notified.
        if (isReadOnly) {
            return result
        }

        if (!tryFinish()) {
            val tracker = thisInternalPerform.invalidationTracker
            val observers = tracker.observers
            observers.notifyChanges(tracker.tables, tracker.versions)
        }

        return result
    }
}
