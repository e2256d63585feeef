package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Removes the recently watched item [id] (of [type]) and reloads the recently watched lists. */
class RecentItemRemover(
    private val viewModel: DataRepository,
    private val id: String,
    private val type: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) { viewModel.database.recentlyWatchedDao().deleteById(id) }
        AppLogger.debug("Removed %s (%s) from recently watched", id, type)
        viewModel.reloadFromDatabase()
    }
}
