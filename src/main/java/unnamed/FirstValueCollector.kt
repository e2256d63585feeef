/*
 * Collects a flow until the predicate first matches, stores that value in the holder, then stops
 * collection by throwing.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class FirstValueCollector(
    val predicate: suspend (Any?) -> Boolean,
    val resultHolder: ResultHolder
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (predicate(value)) {
            resultHolder.value = value
            throw AbortFlowException(this)
        }
    }
}
