package unnamed

import com.garrobex.app.models.EpgEntry
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The IO step of DataRepository.loadEpgForChannel (FavoriteCheckContinuation.kt): the stored
 * programmes of [streamId] from now on in the repository's playlist; none without a stream id.
 */
class EpgWindowFetcher(
    private val repository: DataRepository,
    private val streamId: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> List<EpgEntry> {
    override suspend fun invoke(scope: CoroutineScope): List<EpgEntry> {
        val channelId = streamId ?: return emptyList()
        return repository.database.epgDao().getLimitedEpgForChannel(channelId, System.currentTimeMillis() / 1000L, repository.playlistId)
    }
}
