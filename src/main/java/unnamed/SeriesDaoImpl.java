/*
 * Builds the SQL queries behind one DAO interface for series rows stored per playlist, and runs
 * them against the shared RoomDatabase. The paging methods wrap a query string and its bind
 * arguments in a RoomRawQuery, then hand it to a SeriesPagingSource together with this DAO, the
 * database and the table it reads. The other methods pass a query or action object to
 * CoroutineHelper.perform, which runs it through the database as a suspend call. Reads pass the
 * flags true,false and writes pass false,true.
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
import com.garrobex.app.dao.SeriesDao;

import java.util.List;

public final class SeriesDaoImpl implements SeriesDao {
    public final RoomDatabase database;
    public final MultiEntityInsertAdapter cache = new MultiEntityInsertAdapter(7);

    /**
     * The database is the only state the queries use; every method reaches it through this field.
     */
    public SeriesDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
    }

    @Override
    public final PagingSource getSeriesPagingSource(String playlistIdentifier, String categoryId) {
        // A null or empty categoryId turns off the category filter, so the same query serves both
        // "all series of the playlist" and "one category". For example, categoryId "" makes "? =
        // ''" true and returns every series of the playlist in insertion order. categoryId fills
        // three of the four placeholders, so PlaylistStreamQuery has to bind it three times after
        // playlistIdentifier.
        return new SeriesPagingSource(new RoomRawQuery("SELECT * FROM series WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY insertionOrder ASC", new PlaylistStreamQuery(playlistIdentifier, categoryId, 11)), this, this.database, new String[]{"series"}, 3);
    }

    @Override
    public final PagingSource getSeriesPagingSourceByDate(String playlistIdentifier, String categoryId) {
        // Same filter as the insertion-order query, but the newest rows by added_at come first.
        return new SeriesPagingSource(new RoomRawQuery("SELECT * FROM series WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY added_at DESC", new PlaylistStreamQuery(playlistIdentifier, categoryId, 13)), this, this.database, new String[]{"series"}, 4);
    }

    @Override
    public final PagingSource getSeriesPagingSourceByName(String playlistIdentifier, String categoryId) {
        // Same filter again, sorted alphabetically by the name column.
        return new SeriesPagingSource(new RoomRawQuery("SELECT * FROM series WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY name ASC", new PlaylistStreamQuery(playlistIdentifier, categoryId, 12)), this, this.database, new String[]{"series"}, 5);
    }

    @Override
    public final PagingSource getSeriesByCategoryIdsPagingSource(String playlistIdentifier, List categoryIds) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM series WHERE playlistIdentifier = ? AND category_id IN (");
        // The IN list gets exactly categoryIds.size() placeholders, so the bound arguments are
        // playlistIdentifier followed by each id in list order. For example, three ids need four
        // bound values in total.
        StringUtil.appendPlaceholders(builder, categoryIds.size());
        builder.append(") ORDER BY insertionOrder ASC");
        // BindArgs must bind the ids in the same order and count as the placeholders written just
        // above, or the statement will fail or match the wrong categories.
        return new SeriesPagingSource(new RoomRawQuery(builder.toString(), new BindArgs(playlistIdentifier, categoryIds, 4)), this, this.database, new String[]{"series"}, 0);
    }

    @Override
    public final PagingSource getSeriesByCategoryIdsPagingSourceByDate(String playlistIdentifier, List categoryIds) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM series WHERE playlistIdentifier = ? AND category_id IN (");
        // The placeholder count comes from the list size in the same way, so the ids given to
        // BindArgs must match it.
        StringUtil.appendPlaceholders(builder, categoryIds.size());
        builder.append(") ORDER BY added_at DESC");
        return new SeriesPagingSource(new RoomRawQuery(builder.toString(), new BindArgs(playlistIdentifier, categoryIds, 6)), this, this.database, new String[]{"series"}, 1);
    }

    @Override
    public final PagingSource getSeriesByCategoryIdsPagingSourceByName(String playlistIdentifier, List categoryIds) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM series WHERE playlistIdentifier = ? AND category_id IN (");
        // The placeholder list is built as in the two variants above, and only the ORDER BY clause
        // differs.
        StringUtil.appendPlaceholders(builder, categoryIds.size());
        builder.append(") ORDER BY name ASC");
        return new SeriesPagingSource(new RoomRawQuery(builder.toString(), new BindArgs(playlistIdentifier, categoryIds, 5)), this, this.database, new String[]{"series"}, 2);
    }

    @Override
    public final Object insertAll(final List list, Continuation continuation) {
        // Under the suspend-call convention, a COROUTINE_SUSPENDED result is passed back so the
        // caller resumes later. Any other result means the insert has already finished, and the
        // method reports UnitResult because it has no value of its own.
        Object objV = DBUtil.performSuspending(this.database, false, true, new DelayedAction(12, this, list), continuation);
        return objV == CoroutineSingletons.COROUTINE_SUSPENDED ? objV : Unit.INSTANCE;
    }

    @Override
    public final Object getAllForPlaylist(String playlistIdentifier, Continuation continuation) {
        // A read: it returns whatever CoroutineHelper.perform yields, which may be the suspended
        // marker, and does not map it to UnitResult.
        return DBUtil.performSuspending(this.database, true, false, new PlaylistDatabaseQuery(playlistIdentifier, 16), continuation);
    }

    @Override
    public final Object countSeriesInCategory(String categoryId, String playlistIdentifier, Continuation continuation) {
        // Counts series of the playlist within one category. The category value is handed to the
        // same PlaylistStreamQuery type the paging filter uses.
        return DBUtil.performSuspending(this.database, true, false, new PlaylistStreamQuery(categoryId, playlistIdentifier, 14), continuation);
    }

    @Override
    public final Object countSeriesForPlaylist(String playlistIdentifier, Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, new PlaylistDatabaseQuery(playlistIdentifier, 19), continuation);
    }

    @Override
    public final Object countSeries(Continuation continuation) {
        // Counts series across all playlists; no playlist argument is passed.
        return DBUtil.performSuspending(this.database, true, false, new SeriesQuery(17), continuation);
    }

    @Override
    public final Object searchSeries(String query, String playlistIdentifier, Continuation continuation) {
        // The search text is the LIKE pattern operation 10 binds first.
        return DBUtil.performSuspending(this.database, true, false, new PlaylistStreamQuery(query, playlistIdentifier, 10), continuation);
    }

    @Override
    public final Object getPosition(String playlistIdentifier, String categoryId, int streamId, String sortOrder, Continuation continuation) {
        // streamId and sortOrder go into PositionQuery along with playlist and category, so the
        // position it looks up can depend on the ordering chosen.
        return DBUtil.performSuspending(this.database, true, false, new PositionQuery(streamId, 1, sortOrder, playlistIdentifier, categoryId), continuation);
    }

    @Override
    public final Object getLiteListForPlaylist(String playlistIdentifier, Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, new PlaylistDatabaseQuery(playlistIdentifier, 17), continuation);
    }

    @Override
    public final Object clearByPlaylist(String playlistIdentifier, Continuation continuation) {
        // This delete covers one playlist only, and its result is mapped to UnitResult the same
        // way insertAll does.
        Object objV = DBUtil.performSuspending(this.database, false, true, new PlaylistDatabaseQuery(playlistIdentifier, 18), continuation);
        return objV == CoroutineSingletons.COROUTINE_SUSPENDED ? objV : Unit.INSTANCE;
    }

    @Override
    public final Object clear(Continuation continuation) {
        // Removes series for every playlist, using the same write flags and suspend handling as
        // the other writes.
        Object objV = DBUtil.performSuspending(this.database, false, true, new SeriesQuery(16), continuation);
        return objV == CoroutineSingletons.COROUTINE_SUSPENDED ? objV : Unit.INSTANCE;
    }

    /** Operation 10 runs the name search with both values bound (name LIKE ?, playlistIdentifier = ?); its first row is the match. */
    @Override
    public final Object findSeriesByName(String pattern, String playlistIdentifier, Continuation continuation) {
        return DBUtil.performSuspending(this.database, true, false, new FirstRowQuery(new PlaylistStreamQuery(pattern, playlistIdentifier, 10)), continuation);
    }
}
