package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** The main-thread step of DataRepository.checkFavorite (FavoriteCheckContinuation.kt): hands [isFavorite] to [onResult]. */
class NotifyFavoriteCheck(
    private val onResult: DatabaseFunction,
    private val isFavorite: Boolean,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        onResult.invoke(isFavorite)
    }
}
