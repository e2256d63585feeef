/*
 * Implements the recently watched DAO on Room: each method hands a query or write block to
 * DBUtil.performSuspending together with the database and the caller's continuation. Reads pass
 * read-only true and transaction false, so they run outside a transaction. Insert, delete, trim
 * and clear pass read-only false and transaction true, so each runs as one write transaction. The
 * write methods return Unit once their block has finished, and pass the suspension marker up when
 * it has not.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.garrobex.app.dao.RecentlyWatchedDao;
import com.garrobex.app.models.RecentlyWatchedItem;

/**
 * The recently_watched_items table has no playlist column: an item's id starts with its playlist
 * prefix, so the playlistIdentifier arguments select rows by that id prefix.
 */
public final class RecentlyWatchedDaoImpl implements RecentlyWatchedDao {
    public final RoomDatabase __db;
    public final MultiEntityInsertAdapter __insertAdapterOfRecentlyWatchedItem;

    public RecentlyWatchedDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Insert passes this DAO to its block, and with it this adapter.
        this.__insertAdapterOfRecentlyWatchedItem = new MultiEntityInsertAdapter(6);
    }

    @Override
    public Object getAllRecentlyWatched(final Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new ProducerFn(3), continuation);
    }

    @Override
    public Object getRecentlyWatchedByType(String type, int limit, String playlistIdentifier, final Continuation continuation) {
        // The block takes playlistIdentifier, type, limit in that order, unlike trimOldEntries, so
        // the arguments must not be reordered to match the interface.
        return DBUtil.performSuspending(this.__db, true, false, new WatchQueryFunction(playlistIdentifier, type, limit, 4), continuation);
    }

    @Override
    public Object getRecentlyWatchedForSeries(int seriesId, String serverUrl, String username, final Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new WatchQueryFunction(seriesId, serverUrl, username), continuation);
    }

    @Override
    public Object insert(final RecentlyWatchedItem item, final Continuation continuation) {
        Object result = DBUtil.performSuspending(this.__db, false, true, new DelayedAction(3, this, item), continuation);
        // COROUTINE_SUSPENDED means the work is still running: returning it lets the coroutine
        // machinery resume the caller later instead of receiving Unit too early.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object deleteById(String id, final Continuation continuation) {
        Object result = DBUtil.performSuspending(this.__db, false, true, new PlaylistDatabaseQuery(id, 15), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object trimOldEntries(String type, int limit, String playlistIdentifier, final Continuation continuation) {
        // Here the order is type, playlistIdentifier, limit, the reverse of the read query's first
        // two arguments.
        Object result = DBUtil.performSuspending(this.__db, false, true, new WatchQueryFunction(type, playlistIdentifier, limit, 3), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object clear(final Continuation continuation) {
        Object result = DBUtil.performSuspending(this.__db, false, true, new ProducerFn(2), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
