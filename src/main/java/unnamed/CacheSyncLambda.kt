/*
 * Loads cached data from the repository, then runs any actions queued on sourceHolder against one
 * shared SyncContext. It then marks the resolution state done under the guard's lock and returns
 * the final value with its hash and the repository counter's count.
 */
package unnamed

class CacheSyncLambda(
    private val repository: CacheRepository,
    private val sourceHolder: SourceHolder
) : SuspendLambdaBase(1) {

    suspend fun run(): CacheResult {
        val guard = CreditsDetector()
        val state = ResolutionState()
        val result = ResultHolder()

        val cacheData = repository.loadResult(true)
        // Actions can replace result.value through the context, so the returned event may differ
        // from the loaded one.
        result.value = cacheData.value

        val context = SyncContext(guard, state, result, repository)

        val task = sourceHolder.pendingTasks as List<suspend (SyncContext) -> Unit>?
        if (task != null) {
            for (action in task) {
                action.invoke(context)
            }
        }
        // The queue is cleared after it runs, so queued actions run once per call.
        sourceHolder.pendingTasks = null

        guard.lock()

        try {
            state.done = true
        } finally {
            guard.unlock(null)
        }

        val event = result.value
        // A null event gives hash 0.
        val eventHash = event?.hashCode() ?: 0

        val store = repository.counter()
        val count = store.count()

        return CacheResult(event, eventHash, count)
    }
}
