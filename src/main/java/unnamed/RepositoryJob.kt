package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Run on the IO dispatcher after the last playlist was deleted: empties every table, so no rows
 * of any playlist are left behind.
 */
class RepositoryJob(
    private val viewModel: DataRepository,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        AppLogger.warn("Czyszczenie wszystkich pozostałych danych (brak playlist).")
        viewModel.database.clearAllTables()
        return Unit
    }
}
