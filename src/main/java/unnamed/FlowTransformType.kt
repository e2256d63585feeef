package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Stands for the combine transform ConcurrentFlowCombiner calls with the latest values of every flow (the type
 * emitCombined returns): a suspend function on the downstream collector.
 */
typealias FlowTransformContinuation = suspend FlowCollector<Any?>.(Array<Any?>) -> Unit
