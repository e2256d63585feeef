/*
 * Builds the SQL queries behind one DAO interface for series rows stored per playlist, and runs
 * them against the shared LocalDatabase. The paging methods wrap a query string and its bind
 * arguments in a QueryRequest, then hand it to a SeriesPagingSource together with this DAO, the
 * database and the table it reads. The other methods pass a query or action object to
 * CoroutineHelper.perform, which runs it through the database as a suspend call. Reads pass the
 * flags true,false and writes pass false,true.
 */
package unnamed;

import com.garrobex.app.dao.SeriesDao;

import java.util.List;

public final class SeriesDaoImpl implements SeriesDao {
    public final LocalDatabase database;
    public final MultiEntityInsertAdapter cache = new MultiEntityInsertAdapter(7);

    /**
     * The database is the only state the queries use; every method reaches it through this field.
     */
    public SeriesDaoImpl(LocalDatabase roomDatabase) {
        this.database = roomDatabase;
    }

    @Override
    public final PagingSourceType getSeriesPagingSource(String playlistIdentifier, String categoryId) {
        // A null or empty categoryId turns off the category filter, so the same query serves both
        // "all series of the playlist" and "one category". For example, categoryId "" makes "? =
        // ''" true and returns every series of the playlist in insertion order. categoryId fills
        // three of the four placeholders, so PlaylistStreamQuery has to bind it three times after
        // playlistIdentifier.
        return new SeriesPagingSource(new QueryRequest("SELECT * FROM series WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY insertionOrder ASC", new PlaylistStreamQuery(playlistIdentifier, categoryId, 11)), this, this.database, new String[]{"series"}, 3);
    }

    @Override
    public final PagingSourceType getSeriesPagingSourceByDate(String playlistIdentifier, String categoryId) {
        // Same filter as the insertion-order query, but the newest rows by added_at come first.
        return new SeriesPagingSource(new QueryRequest("SELECT * FROM series WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY added_at DESC", new PlaylistStreamQuery(playlistIdentifier, categoryId, 13)), this, this.database, new String[]{"series"}, 4);
    }

    @Override
    public final PagingSourceType getSeriesPagingSourceByName(String playlistIdentifier, String categoryId) {
        // Same filter again, sorted alphabetically by the name column.
        return new SeriesPagingSource(new QueryRequest("SELECT * FROM series WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY name ASC", new PlaylistStreamQuery(playlistIdentifier, categoryId, 12)), this, this.database, new String[]{"series"}, 5);
    }

    @Override
    public final PagingSourceType getSeriesByCategoryIdsPagingSource(String playlistIdentifier, List categoryIds) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM series WHERE playlistIdentifier = ? AND category_id IN (");
        // The IN list gets exactly categoryIds.size() placeholders, so the bound arguments are
        // playlistIdentifier followed by each id in list order. For example, three ids need four
        // bound values in total.
        SqlPlaceholders.append(categoryIds.size(), builder);
        builder.append(") ORDER BY insertionOrder ASC");
        // BindArgs must bind the ids in the same order and count as the placeholders written just
        // above, or the statement will fail or match the wrong categories.
        return new SeriesPagingSource(new QueryRequest(builder.toString(), new BindArgs(playlistIdentifier, categoryIds, 4)), this, this.database, new String[]{"series"}, 0);
    }

    @Override
    public final PagingSourceType getSeriesByCategoryIdsPagingSourceByDate(String playlistIdentifier, List categoryIds) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM series WHERE playlistIdentifier = ? AND category_id IN (");
        // The placeholder count comes from the list size in the same way, so the ids given to
        // BindArgs must match it.
        SqlPlaceholders.append(categoryIds.size(), builder);
        builder.append(") ORDER BY added_at DESC");
        return new SeriesPagingSource(new QueryRequest(builder.toString(), new BindArgs(playlistIdentifier, categoryIds, 6)), this, this.database, new String[]{"series"}, 1);
    }

    @Override
    public final PagingSourceType getSeriesByCategoryIdsPagingSourceByName(String playlistIdentifier, List categoryIds) {
        StringBuilder builder = new StringBuilder();
        builder.append("SELECT * FROM series WHERE playlistIdentifier = ? AND category_id IN (");
        // The placeholder list is built as in the two variants above, and only the ORDER BY clause
        // differs.
        SqlPlaceholders.append(categoryIds.size(), builder);
        builder.append(") ORDER BY name ASC");
        return new SeriesPagingSource(new QueryRequest(builder.toString(), new BindArgs(playlistIdentifier, categoryIds, 5)), this, this.database, new String[]{"series"}, 2);
    }

    @Override
    public final Object insertAll(final List list, SuspendContinuation continuation) {
        // Under the suspend-call convention, a COROUTINE_SUSPENDED result is passed back so the
        // caller resumes later. Any other result means the insert has already finished, and the
        // method reports UnitResult because it has no value of its own.
        Object objV = CoroutineHelper.perform(continuation, new DelayedAction(12, this, list), this.database, false, true);
        return objV == CoroutineMarker.COROUTINE_SUSPENDED ? objV : UnitResult.INSTANCE;
    }

    @Override
    public final Object getAllForPlaylist(String playlistIdentifier, SuspendContinuation continuation) {
        // A read: it returns whatever CoroutineHelper.perform yields, which may be the suspended
        // marker, and does not map it to UnitResult.
        return CoroutineHelper.perform(continuation, new PlaylistDatabaseQuery(playlistIdentifier, 16), this.database, true, false);
    }

    @Override
    public final Object countSeriesInCategory(String playlistIdentifier, String categoryId, SuspendContinuation continuation) {
        // Counts series of the playlist within one category. The category value is handed to the
        // same PlaylistStreamQuery type the paging filter uses.
        return CoroutineHelper.perform(continuation, new PlaylistStreamQuery(playlistIdentifier, categoryId, 14), this.database, true, false);
    }

    @Override
    public final Object countSeriesForPlaylist(String playlistIdentifier, SuspendContinuation continuation) {
        return CoroutineHelper.perform(continuation, new PlaylistDatabaseQuery(playlistIdentifier, 19), this.database, true, false);
    }

    @Override
    public final Object countSeries(SuspendContinuation continuation) {
        // Counts series across all playlists; no playlist argument is passed.
        return CoroutineHelper.perform(continuation, new SeriesQuery(17), this.database, true, false);
    }

    @Override
    public final Object searchSeries(String playlistIdentifier, String query, SuspendContinuation continuation) {
        // The search text takes the place of the category argument in a PlaylistStreamQuery.
        return CoroutineHelper.perform(continuation, new PlaylistStreamQuery(playlistIdentifier, query, 10), this.database, true, false);
    }

    @Override
    public final Object getPosition(String playlistIdentifier, String categoryId, int seriesId, String sortOrder, SuspendContinuation continuation) {
        // seriesId and sortOrder go into PositionQuery along with playlist and category, so the
        // position it looks up can depend on the ordering chosen.
        return CoroutineHelper.perform(continuation, new PositionQuery(seriesId, 1, sortOrder, playlistIdentifier, categoryId), this.database, true, false);
    }

    @Override
    public final Object getLiteListForPlaylist(String playlistIdentifier, SuspendContinuation continuation) {
        return CoroutineHelper.perform(continuation, new PlaylistDatabaseQuery(playlistIdentifier, 17), this.database, true, false);
    }

    @Override
    public final Object clearByPlaylist(String playlistIdentifier, SuspendContinuation continuation) {
        // This delete covers one playlist only, and its result is mapped to UnitResult the same
        // way insertAll does.
        Object objV = CoroutineHelper.perform(continuation, new PlaylistDatabaseQuery(playlistIdentifier, 18), this.database, false, true);
        return objV == CoroutineMarker.COROUTINE_SUSPENDED ? objV : UnitResult.INSTANCE;
    }

    @Override
    public final Object clear(SuspendContinuation continuation) {
        // Removes series for every playlist, using the same write flags and suspend handling as
        // the other writes.
        Object objV = CoroutineHelper.perform(continuation, new SeriesQuery(16), this.database, false, true);
        return objV == CoroutineMarker.COROUTINE_SUSPENDED ? objV : UnitResult.INSTANCE;
    }
}
