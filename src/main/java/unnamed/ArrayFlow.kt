package unnamed

import kotlinx.coroutines.flow.FlowCollector as ck1

class ArrayFlow(
    @JvmField val values: Array<Any?>,
) : Collector {
    override suspend fun collect(collector: ck1<Any?>) {
        for (value in values) {
            collector.emit(value)
        }
    }
}
