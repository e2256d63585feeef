package unnamed

/** A source of items looked up under a key; DataRepository.loadItems bounds the lookup in time (LoadItemsContinuation). */
interface ItemRepository {
    suspend fun loadItems(items: List<Any?>?, key: String): Any?
}
