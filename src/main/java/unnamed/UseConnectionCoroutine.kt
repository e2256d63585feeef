/*
 * Runs a suspend block on a database connection and returns its result.
 */
package unnamed

suspend fun AppDatabase2.useConnection(block: suspend () -> Any?): Any? =
    this.useConnection(false, ConnectionBlock(null, block, this, true, false))
