/*
 * Runs suspend blocks over database connections and flow collectors: one freezes the connection
 * the block returns, one hands the block a new connection built from the input's map, and the rest
 * run a block inside a scope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

suspend fun transformDatabase(
    input: DatabaseConnection,
    block: suspend (DatabaseConnection) -> DatabaseConnection
): DatabaseConnection {
    val result = block(input)
    // The returned connection is frozen, which need not be the input instance.
    result.state.frozen.set(true)
    return result
}

internal suspend fun transformDatabaseCopy(input: DatabaseConnection, block: suspend (DatabaseConnection) -> Unit): DatabaseConnection {
    val copy = DatabaseConnection(input.asMap().toMutableMap(), false)
    block(copy)
    return copy
}

internal suspend inline fun transformDispatched(
    scope: CoroutineScope,
    noinline block: suspend CoroutineScope.() -> Unit
) {
    scope.block()
}

suspend fun transformFlow(
    flow: FlowCollector<Any>,
    block: suspend (FlowCollector<Any>) -> Unit
) {
    CoroutineUtils.withScope {
        block(flow)
    }
}
