/*
 * Rewraps each upstream Emission before passing it downstream. The emission's source flow is
 * transformed, passed to ExceptionCatchingFlow with a FallbackBlock, and combined with the current
 * wrapper's receiver, its handler and an action runnable.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class DelegatingFlowCollector(
    val downstream: FlowCollector<Any?>
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // A value that is not an Emission throws ClassCastException here.
        val emission = value as Emission
        val sourceFlow = emission.source.flow as FlowState
        val transform = MultiTaskContinuation(emission, null, 3)
        val transformed = TransformingFlow(sourceFlow, transform)
        val fallback = FallbackBlock(emission, null)
        val caught = ExceptionCatchingFlow(transformed, fallback)
        val current = emission.wrapper
        val receiver = current.receiver
        val handler = current.handler
        val action = ActionRunnable(emission, 24)
        val wrapped = SuspendLambdaWrapper(caught, receiver, handler, action)
        downstream.emit(wrapped)
    }
}
