/*
 * Emits, in place of a failure, one Page built by owner's factory with no adjacent keys.
 */
package unnamed

import androidx.paging.PagingSource.LoadResult.Page
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Any?>.catchAndEmit(owner: PageSourceOwner, cause: Throwable) {
    val result = Page(owner.factory.create(null), null, null)
    cause.message
    emit(result)
}
