/*
 * Category reads and writes on the Room database: each method wraps its SQL work in a small
 * function object and runs it through DBUtil.performSuspending. Reads run read-only without a
 * transaction, while inserts and deletes run writable inside a transaction. Reads return the
 * block's result directly; writes return Unit once done, or the suspension marker while still
 * pending.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.garrobex.app.dao.CategoryDao;

import java.util.List;

public final class CategoryDaoImpl implements CategoryDao {
    public final RoomDatabase __db;
    public final MultiEntityInsertAdapter __insertAdapterOfCategory;

    public CategoryDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfCategory = new MultiEntityInsertAdapter(0);
    }

    @Override
    public Object insertAll(final List categories, final Continuation continuation) {
        // The arguments false, true make this a writable run inside a transaction, so the whole
        // list is inserted as one unit.
        Object result = DBUtil.performSuspending(this.__db, false, true, new DelayedAction(0, this, categories), continuation);
        // While the coroutine is suspended the marker must go back up unchanged, or the caller
        // would carry on too early. Otherwise the block's result is dropped and Unit becomes the
        // suspend function's value.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object getCategoriesByTypeAndPlaylist(String type, String playlistIdentifier, final Continuation continuation) {
        // Read-only and outside a transaction; the block's result goes back as-is, suspension
        // marker included.
        return DBUtil.performSuspending(this.__db, true, false, new PlaylistStreamQuery(type, playlistIdentifier, 1), continuation);
    }

    @Override
    public Object countByTypeAndPlaylist(String type, String playlistIdentifier, final Continuation continuation) {
        // Same binding as the list query; only the query kind differs, 0 here against 1 there.
        return DBUtil.performSuspending(this.__db, true, false, new PlaylistStreamQuery(type, playlistIdentifier, 0), continuation);
    }

    @Override
    public Object clear(final Continuation continuation) {
        Object result = DBUtil.performSuspending(this.__db, false, true, new ProducerFn(0), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object clearByTypeAndPlaylist(String type, String playlistIdentifier, final Continuation continuation) {
        // Same write path as clear, but the delete is limited to one type and playlist (query kind
        // 2).
        Object result = DBUtil.performSuspending(this.__db, false, true, new PlaylistStreamQuery(type, playlistIdentifier, 2), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
