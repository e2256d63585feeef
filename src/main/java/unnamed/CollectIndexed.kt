package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector

/**
 * The block ConcurrentFlowCombiner launches for flow [index]: collects it and sends each value, tagged with the
 * index, to [channel]; the last flow to finish closes the channel, which ends the combiner's receive loop.
 * Built as the compiled lambda is (the trailing continuation is null when launched).
 */
class CollectIndexed(
    private val flows: Array<Collector>,
    private val index: Int,
    private val remaining: AtomicInteger,
    private val channel: SendChannel<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Unit>) -> Any? {

    override fun invoke(scope: CoroutineScope, continuation: Continuation<Unit>): Any? {
        val block: suspend () -> Unit = { collectIndexed() }
        return block.startCoroutineUninterceptedOrReturn(continuation)
    }

    private suspend fun collectIndexed() {
        val flow = flows[index]
        val sender = FlowCollector<Any?> { value -> channel.send(IndexedValue(index, value)) }
        try {
            flow.collect(sender)
        } finally {
            if (remaining.decrementAndGet() == 0) {
                channel.close()
            }
        }
    }
}
