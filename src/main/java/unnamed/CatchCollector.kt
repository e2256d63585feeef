package unnamed

import androidx.paging.PagingSource.LoadResult.Page as LoadResult
import kotlinx.coroutines.flow.FlowCollector as ck1

internal suspend fun ck1<Any?>.catchAndEmit(owner: PageSourceOwner, cause: Throwable) {
    // The failure is not rethrown; the collector receives a freshly created result instead.
    val result = LoadResult(owner.factory.create(null), null, null)
    cause.message
    emit(result)
}
