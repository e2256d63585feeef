/*
 * Wraps each value, cast to Item, in an IndexedValue with the fixed index, then forwards it
 * upstream.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class IndexedFlowMapper(
    private val upstream: FlowCollector<Any?>,
    private val index: Int
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        upstream.emit(IndexedValue(index, value as Item))
    }
}
