package unnamed

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only the payload of each AppVersion. Values with a null payload are dropped.
 */
internal class NullFilteringCollector(
    private val downstream: FlowCollector<Any>
) : FlowCollector<AppVersion> {
    override suspend fun emit(value: AppVersion) {
        // Filter out null values and emit non-null ones
        value.payload?.let { nonNullValue ->
            downstream.emit(nonNullValue)
        }
    }
}
