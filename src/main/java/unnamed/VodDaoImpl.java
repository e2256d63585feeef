/*
 * Room data access for stored VOD streams, keyed by playlist. Suspending operations all go through
 * DBUtil.performSuspending, with writes run not read-only inside a transaction and reads run
 * read-only without one, each delegating its statement to a query object. Paging methods build a
 * RoomRawQuery and wrap it, together with this DAO, the database and the vod_streams table name,
 * in a PagingSourceImpl.
 */
package unnamed;

import androidx.paging.PagingSource;
import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.garrobex.app.dao.VodDao;

import java.util.List;

/**
 * DAO for the vod_streams table.
 */
public final class VodDaoImpl implements VodDao {
    /**
     * Shared by every performSuspending call and paging source created here.
     */
    public final RoomDatabase database;
    public final MultiEntityInsertAdapter cache;

    public VodDaoImpl(RoomDatabase database) {
        this.database = database;
        this.cache = new MultiEntityInsertAdapter(8);
    }

    @Override
    public Object clear(Continuation continuation) {
        // false, true means not read-only and run in a transaction, so the delete happens as one
        // unit.
        Object result = DBUtil.performSuspending(database, false, true, new VodQuery(25), continuation);
        // COROUTINE_SUSPENDED must be returned unchanged so the caller suspends; any other result
        // is dropped and Unit returned, since the method yields no value.
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object clearByPlaylist(String playlistId, Continuation continuation) {
        // Same write mode and suspension handling as clear, with the playlist id handed to the
        // query.
        Object result = DBUtil.performSuspending(database, false, true, new PlaylistDatabaseQuery(playlistId, 25), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object countVods(Continuation continuation) {
        // true, false means read-only with no transaction; the query's result is returned as is,
        // including COROUTINE_SUSPENDED.
        return DBUtil.performSuspending(database, true, false, new VodQuery(26), continuation);
    }

    @Override
    public Object countVodsForPlaylist(String playlistId, Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, new PlaylistDatabaseQuery(playlistId, 22), continuation);
    }

    @Override
    public Object countVodsInCategory(String categoryId, String playlistId, Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, new PlaylistStreamQuery(categoryId, playlistId, 19), continuation);
    }

    @Override
    public Object getAllForPlaylist(String playlistId, Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, new PlaylistDatabaseQuery(playlistId, 24), continuation);
    }

    @Override
    public Object getLiteListForPlaylist(String playlistId, Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, new PlaylistDatabaseQuery(playlistId, 23), continuation);
    }

    @Override
    public Object getPosition(String playlistId, String categoryId, int streamId, String sortOrder, Continuation continuation) {
        // PositionQuery takes its arguments in a different order from this method: stream id, 2,
        // sort order, playlist id, then category id, so edits must keep that mapping.
        return DBUtil.performSuspending(database, true, false, new PositionQuery(streamId, 2, sortOrder, playlistId, categoryId), continuation);
    }

    @Override
    public PagingSource getVodByCategoryIdsPagingSource(String playlistId, List categoryIds) {
        // getClass() throws NullPointerException for a null playlist id or list before any SQL is
        // built.
        playlistId.getClass();
        categoryIds.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM vod_streams WHERE playlistIdentifier = ? AND category_id IN (");
        // Adds one ? per category id, so the SQL has 1 + categoryIds.size() placeholders that
        // BindArgs must fill in order. Example: three ids give playlistIdentifier = ? AND
        // category_id IN (?,?,?).
        StringUtil.appendPlaceholders(sb, categoryIds.size());
        sb.append(") ORDER BY insertionOrder ASC");
        RoomRawQuery request = new RoomRawQuery(sb.toString(), new BindArgs(playlistId, categoryIds, 8));
        String[] tables = {"vod_streams"};
        // The last argument differs for each of the six paging methods, 0 to 5.
        return new PagingSourceImpl(request, this, database, tables, 0);
    }

    /**
     * Same statement as the insertion-order version except rows come newest added_at first.
     */
    @Override
    public PagingSource getVodByCategoryIdsPagingSourceByDate(String playlistId, List categoryIds) {
        playlistId.getClass();
        categoryIds.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM vod_streams WHERE playlistIdentifier = ? AND category_id IN (");
        StringUtil.appendPlaceholders(sb, categoryIds.size());
        sb.append(") ORDER BY added_at DESC");
        RoomRawQuery request = new RoomRawQuery(sb.toString(), new BindArgs(playlistId, categoryIds, 7));
        String[] tables = {"vod_streams"};
        return new PagingSourceImpl(request, this, database, tables, 1);
    }

    /**
     * Same statement as the insertion-order version except rows are sorted by name ascending.
     */
    @Override
    public PagingSource getVodByCategoryIdsPagingSourceByName(String playlistId, List categoryIds) {
        playlistId.getClass();
        categoryIds.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM vod_streams WHERE playlistIdentifier = ? AND category_id IN (");
        StringUtil.appendPlaceholders(sb, categoryIds.size());
        sb.append(") ORDER BY name ASC");
        RoomRawQuery request = new RoomRawQuery(sb.toString(), new BindArgs(playlistId, categoryIds, 9));
        String[] tables = {"vod_streams"};
        return new PagingSourceImpl(request, this, database, tables, 2);
    }

    @Override
    public PagingSource getVodPagingSource(String playlistId, String categoryId) {
        // Only the playlist id is null-checked; categoryId may be null.
        playlistId.getClass();
        // The second, third and fourth ? stand for the category: a null or empty category matches
        // every row of the playlist, otherwise only that category_id. Example: categoryId "" makes
        // ? = '' true, so only the playlist filter applies.
        String sql = "SELECT * FROM vod_streams WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY insertionOrder ASC";
        RoomRawQuery request = new RoomRawQuery(sql, new PlaylistStreamQuery(playlistId, categoryId, 17));
        String[] tables = {"vod_streams"};
        return new PagingSourceImpl(request, this, database, tables, 3);
    }

    @Override
    public PagingSource getVodPagingSourceByDate(String playlistId, String categoryId) {
        playlistId.getClass();
        String sql = "SELECT * FROM vod_streams WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY added_at DESC";
        RoomRawQuery request = new RoomRawQuery(sql, new PlaylistStreamQuery(playlistId, categoryId, 15));
        String[] tables = {"vod_streams"};
        return new PagingSourceImpl(request, this, database, tables, 4);
    }

    @Override
    public PagingSource getVodPagingSourceByName(String playlistId, String categoryId) {
        playlistId.getClass();
        String sql = "SELECT * FROM vod_streams WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY name ASC";
        RoomRawQuery request = new RoomRawQuery(sql, new PlaylistStreamQuery(playlistId, categoryId, 16));
        String[] tables = {"vod_streams"};
        return new PagingSourceImpl(request, this, database, tables, 5);
    }

    @Override
    public Object insertAll(List vods, Continuation continuation) {
        // Runs the insert task as a transactional write with the list passed on as is, using the
        // same suspension handling as clear.
        Object result = DBUtil.performSuspending(database, false, true, new InsertTask(16, this, vods), continuation);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object searchVods(String query, String playlistId, Continuation continuation) {
        // Read-only search with the query text first and the playlist id second; findVodByName
        // wraps the same query object.
        return DBUtil.performSuspending(database, true, false, new PlaylistStreamQuery(query, playlistId, 18), continuation);
    }

    /** Operation 18 runs the name search with both values bound (name LIKE ?, playlistIdentifier = ?); its first row is the match. */
    @Override
    public Object findVodByName(String pattern, String playlistIdentifier, Continuation continuation) {
        return DBUtil.performSuspending(database, true, false, new FirstRowQuery(new PlaylistStreamQuery(pattern, playlistIdentifier, 18)), continuation);
    }
}
