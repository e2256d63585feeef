package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

/**
 * Wraps a downstream FlowCollector so that every emission is held while the gate is closed.
 */
class GatedFlowCollector(private val downstream: FlowCollector<FlowItem>, private val gate: FlowGate) : FlowCollector<FlowItem> {
    override suspend fun emit(value: FlowItem) {
        // Emissions are never dropped while the gate is closed; each one waits until the gate
        // reports open.
        if (gate.closed.value) {
            ViewModelScopes.yieldNow()
            gate.closed.first { !it }
        }
        downstream.emit(value)
    }
}
