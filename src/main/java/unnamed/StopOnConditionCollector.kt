/*
 * Saves the first value that satisfies the predicate into the holder and throws AbortFlowException
 * to end collection.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class StopOnConditionCollector(
    private val predicate: suspend (Any?) -> Boolean,
    private val holder: ResultHolder<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        if (predicate(value)) {
            holder.value = value
            throw AbortFlowException(this)
        }
    }
}
