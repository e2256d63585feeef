/*
 * Combines several flows by launching one collecting coroutine per flow, each sending IndexedValue
 * items into a shared channel. The receiving loop keeps the latest value per slot and calls
 * transform with the whole array only once every slot has had a value. Items already buffered are
 * drained into the same round before transform runs, so a burst of updates gives a single call.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector

suspend fun CoroutineScope.combineFlows(
    flows: Array<Collector>,
    transform: FlowTransformContinuation,
    collector: FlowCollector<Any?>
) {
    val n = flows.size
    // With no flows nothing is launched and nothing is emitted.
    if (n == 0) return
    val values = arrayOfNulls<Any?>(n)
    ArrayUtil.fill(values, FragmentHostCallbacks.UNINITIALIZED, 0, n)
    val ch = ViewModelFactories.channel(n, 6, null)
    var remaining = AtomicInteger(n)

    for (i in 0 until n) {
        ContextSwitchKt.launch(this, null, null, CollectIndexed(flows, i, remaining, ch, null), 3)
    }

    // Marks the slots already updated in the current round
    val seen = ByteArray(n)
    // Counts slots still holding the UNINITIALIZED marker; each slot lowers it once, on its first
    // value.
    var received = n
    var batch: Byte = 1

    while (true) {
        // The loop ends when receiving fails, i.e. the channel is closed.
        var item = ch.receiveCatching().getOrNull() as IndexedValue<Any?>? ?: break
        while (true) {
            val idx = item.index
            val old = values[idx]
            values[idx] = item.value
            if (old === FragmentHostCallbacks.UNINITIALIZED) received--
            if (seen[idx] == batch) break

            // Draining stops when a slot repeats within the round, after its newer value has
            // already overwritten the earlier one.
            seen[idx] = batch
            item = ch.tryReceive().getOrNull() as IndexedValue<Any?>? ?: break
        }
        if (received == 0) {
            transform.invoke(collector, values)
        }
        // A fresh batch number makes every earlier mark in seen stale without clearing the array.
        batch = (batch + 1).toByte()
    }
}
