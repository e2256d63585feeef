/*
 * Emits one LoadStateHolder into the collector, built from the input snapshot and its page event
 * flow, an MVC bound to this accessor and its channel, and a shared default instance.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun RemoteMediatorAccessor.emitRemoteMediatorFlow(collector: FlowCollector<Any?>, input: ParamsHolder) {
    collector.emit(LoadStateHolder(
        RequestHandle(input.snapshot.pageEventFlow, PagingSpec(2, 3, null), 1),
        MVC().apply {
            fetcher = this@emitRemoteMediatorFlow
            channel = this@emitRemoteMediatorFlow.channel
        },
        WindowInsetsRoot(input.snapshot, 14),
        RemoteMediatorDefaults.instance
    ))
}
