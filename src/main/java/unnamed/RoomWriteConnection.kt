package unnamed

/**
 * Runs [TablesConnectionAction] for the given tables on a write connection of [database].
 */
internal suspend fun runOnWriteConnection(
    database: BaseDatabase,
    force: Boolean,
    tables: Array<String>,
) {
    database.connectionManager.pool.useConnection(
        false,
        TablesConnectionAction(database, force, tables, null),
    )
}
