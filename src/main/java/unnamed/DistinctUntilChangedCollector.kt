/*
 * Forwards values to a downstream flow collector in one of two modes chosen by the constructor. In
 * mode 0 it drops a value equal to the one kept in a shared ResultHolder, and otherwise stores it
 * there and forwards it. In mode 1 it forwards every value and stores any throwable from the
 * downstream in that holder.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class DistinctUntilChangedCollector : FlowCollector<Any> {
    // 0: forwards only values that differ from the last one; 1: records a failure of the downstream
    val mode: Int
    val downstream: FlowCollector<Any>
    val distinctState: ResultHolder

    constructor(owner: iz0, distinctState: ResultHolder, downstream: FlowCollector<Any>) {
        mode = 0
        this.distinctState = distinctState
        this.downstream = downstream
    }

    constructor(downstream: FlowCollector<Any>, distinctState: ResultHolder) {
        mode = 1
        this.downstream = downstream
        this.distinctState = distinctState
    }

    override suspend fun emit(value: Any) {
        when (mode) {
            0 -> {
                val current = distinctState.a
                // Comparison uses ==, so equal but separate objects count as duplicates; while the
                // holder still holds kt1.k, the next value is always forwarded.
                val isDuplicate = current !== kt1.k && current == value
                if (!isDuplicate) {
                    distinctState.a = value
                    downstream.emit(value)
                }
            }
            else -> {
                try {
                    downstream.emit(value)
                } catch (t: Throwable) {
                    distinctState.a = t
                    throw t
                }
            }
        }
    }
}
