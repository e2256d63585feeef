/*
 * Replays a fixed array as a flow, emitting every element in index order.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class ArrayFlow(
    @JvmField val values: Array<Any?>,
) : Collector {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        for (value in values) {
            collector.emit(value)
        }
    }
}
