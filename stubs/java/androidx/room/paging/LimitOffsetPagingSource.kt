// A working replacement for room-paging's LimitOffsetPagingSource: room-paging is served only as
// 2.8.x, which calls room-runtime 2.8 internals (RoomDatabase.useConnection, Transactor.usePrepared)
// that the room-runtime 2.7.0 on the class path lacks. Same constructor and convertRows contract
// as room-paging 2.7: pages of "SELECT * FROM (query) LIMIT n OFFSET m", reloaded (invalidated)
// when one of the observed tables changes.
package androidx.room.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomRawQuery
import androidx.room.util.performSuspending
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

abstract class LimitOffsetPagingSource<Value : Any>(
    val sourceQuery: RoomRawQuery,
    val db: RoomDatabase,
    vararg tables: String
) : PagingSource<Int, Value>() {

    private val itemCountRef = AtomicInteger(INITIAL_ITEM_COUNT)
    private val registered = AtomicBoolean(false)
    private val observer = object : InvalidationTracker.Observer(arrayOf(*tables)) {
        override fun onInvalidated(tables: Set<String>) {
            invalidate()
        }
    }

    val itemCount: Int
        get() = itemCountRef.get()

    override val jumpingSupported: Boolean
        get() = true

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Value> {
        if (registered.compareAndSet(false, true)) {
            db.invalidationTracker.addWeakObserver(observer)
        }
        return try {
            // This stub counts rows on every load and stores the result in itemCountRef;
            // room-paging counts only on the first load, while itemCount is still -1, and reuses
            // that count for later loads.
            val count = performSuspending(db, true, false) { connection ->
                val statement = connection.prepare("SELECT COUNT(*) FROM ( ${sourceQuery.sql} )")
                try {
                    sourceQuery.getBindingFunction().invoke(statement)
                    if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            itemCountRef.set(count)
            val key = params.key ?: 0
            val limit = when (params) {
                is LoadParams.Prepend -> if (key < params.loadSize) key else params.loadSize
                else -> params.loadSize
            }
            val offset = when (params) {
                is LoadParams.Prepend -> maxOf(0, key - params.loadSize)
                is LoadParams.Append -> key
                is LoadParams.Refresh -> if (key >= count) maxOf(0, count - params.loadSize) else key
            }
            val limitOffsetQuery = RoomRawQuery(
                "SELECT * FROM ( ${sourceQuery.sql} ) LIMIT $limit OFFSET $offset",
                sourceQuery.getBindingFunction()
            )
            val data = convertRows(limitOffsetQuery, count)
            val nextPosToLoad = offset + data.size
            val nextKey = if (data.isEmpty() || data.size < limit || nextPosToLoad >= count) null else nextPosToLoad
            val prevKey = if (offset <= 0 || data.isEmpty()) null else offset
            if (invalid) {
                LoadResult.Invalid()
            } else {
                LoadResult.Page(data, prevKey, nextKey, offset, maxOf(0, count - nextPosToLoad))
            }
        } catch (e: Exception) {
            LoadResult.Error(e)
        }
    }

    override fun getRefreshKey(state: PagingState<Int, Value>): Int? {
        val anchor = state.anchorPosition ?: return null
        return maxOf(0, anchor - state.config.initialLoadSize / 2)
    }

    /** Reads one page: [limitOffsetQuery] is the source query with LIMIT and OFFSET added. */
    protected abstract suspend fun convertRows(limitOffsetQuery: RoomRawQuery, itemCount: Int): List<Value>

    companion object {
        const val INITIAL_ITEM_COUNT = -1
    }
}
