/*
 * Runs the stored block on the connection of a SqlConnectionProvider scope.
 */
package unnamed

class FlowBlockCoroutine(private val block: (DatabaseConnection) -> Any?) {

    suspend fun run(scope: Any): Any? {
        // A scope of any other type throws ClassCastException here.
        val connection = (scope as SqlConnectionProvider).connection()
        return block.invoke(connection)
    }
}
