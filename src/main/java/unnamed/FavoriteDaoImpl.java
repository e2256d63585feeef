/*
 * Implements FavoriteDao on a Room database: each method hands a query or statement object to
 * DBUtil.performSuspending, with read-only set for the reads (getAll, getById) and a transaction
 * for the writes. Writes return the suspension marker when the call suspends and Unit otherwise,
 * dropping whatever the statement returned.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.garrobex.app.dao.FavoriteDao;
import com.garrobex.app.models.Favorite;

public final class FavoriteDaoImpl implements FavoriteDao {
    public final RoomDatabase __db;
    public final MultiEntityInsertAdapter __insertAdapterOfFavorite;

    public FavoriteDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        // Created once with the DAO; insert passes this DAO to DelayedAction.
        this.__insertAdapterOfFavorite = new MultiEntityInsertAdapter(5);
    }

    @Override
    public Object getAll(String playlistIdentifier, final Continuation continuation) {
        // Returns performSuspending's result directly, which is the favourites list or the
        // suspension marker.
        return DBUtil.performSuspending(this.__db, true, false, new FavoritesByPlaylistQuery(playlistIdentifier), continuation);
    }

    @Override
    public Object insert(final Favorite favorite, final Continuation continuation) {
        Object result = DBUtil.performSuspending(this.__db, false, true, new DelayedAction(1, this, favorite), continuation);
        // COROUTINE_SUSPENDED must be passed through unchanged so the caller suspends; on resume
        // the continuation receives the value directly, without this Unit substitution.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object deleteById(String id, final Continuation continuation) {
        // Same write pattern as insert: run in a transaction, then Unit unless suspended.
        Object result = DBUtil.performSuspending(this.__db, false, true, new PlaylistDatabaseQuery(id, 12), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object getById(String id, final Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new PlaylistDatabaseQuery(id, 13), continuation);
    }

    @Override
    public Object clear(final Continuation continuation) {
        Object result = DBUtil.performSuspending(this.__db, false, true, new ProducerFn(1), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object clearByPlaylist(String playlistIdentifier, final Continuation continuation) {
        Object result = DBUtil.performSuspending(this.__db, false, true, new PlaylistDatabaseQuery(playlistIdentifier, 10), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
