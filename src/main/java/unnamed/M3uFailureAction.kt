package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Run on the main thread when fetching, parsing or saving an M3U playlist failed
 * (fetchAndSaveM3uPlaylist): reports the failed sync to the user.
 */
class M3uFailureAction(
    private val viewModel: DataRepository,
    completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Any? {

    override suspend fun invoke(scope: CoroutineScope): Any? {
        viewModel.reportSyncFailure()
        return Unit
    }
}
