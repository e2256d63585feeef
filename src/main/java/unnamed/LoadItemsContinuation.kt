/*
 * Wraps one DataRepository.loadItems call, with a fixed repository, items, key and timeout, as a
 * suspend lambda that can be invoked later.
 */
package unnamed

class LoadItemsContinuation(
    private val repository: ItemRepository,
    private val items: List<Any?>?,
    private val key: String,
    private val timeoutMillis: Long
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        return DataRepository.loadItems(this.repository, this.items, this.key, this.timeoutMillis)
    }
}
