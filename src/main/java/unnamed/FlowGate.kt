package unnamed

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The gate GatedFlowCollector waits on: while [closed] holds true, emissions are held until it
 * turns false. It starts open.
 */
class FlowGate {
    val closed: MutableStateFlow<Boolean> = MutableStateFlow(false)
}
