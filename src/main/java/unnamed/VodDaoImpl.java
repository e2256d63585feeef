package unnamed;

import com.garrobex.app.dao.VodDao;

import java.util.List;

/**
 * DAO for the vod_streams table.
 */
public final class VodDaoImpl implements VodDao {
    public final AppDatabase2 database;
    public final InsertAdapter cache;

    public VodDaoImpl(AppDatabase2 database) {
        this.database = database;
        this.cache = new InsertAdapter(8);
    }

    @Override
    public Object clear(Continuation2 continuation) {
        Object result = CoroutineHelper.execute(continuation, new VodQuery(25), database, false, true);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object clearByPlaylist(String playlistId, Continuation2 continuation) {
        Object result = CoroutineHelper.execute(continuation, new PlaylistDatabaseQuery(playlistId, 25), database, false, true);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object countVods(Continuation2 continuation) {
        return CoroutineHelper.execute(continuation, new VodQuery(26), database, true, false);
    }

    @Override
    public Object countVodsForPlaylist(String playlistId, Continuation2 continuation) {
        return CoroutineHelper.execute(continuation, new PlaylistDatabaseQuery(playlistId, 22), database, true, false);
    }

    @Override
    public Object countVodsInCategory(String playlistId, String categoryId, Continuation2 continuation) {
        return CoroutineHelper.execute(continuation, new PlaylistStreamQuery(playlistId, categoryId, 19), database, true, false);
    }

    @Override
    public Object getAllForPlaylist(String playlistId, Continuation2 continuation) {
        return CoroutineHelper.execute(continuation, new PlaylistDatabaseQuery(playlistId, 24), database, true, false);
    }

    @Override
    public Object getLiteListForPlaylist(String playlistId, Continuation2 continuation) {
        return CoroutineHelper.execute(continuation, new PlaylistDatabaseQuery(playlistId, 23), database, true, false);
    }

    @Override
    public Object getPosition(String playlistId, String categoryId, int sortOrder, String streamId, Continuation2 continuation) {
        return CoroutineHelper.execute(continuation, new PositionQuery(sortOrder, 2, streamId, playlistId, categoryId), database, true, false);
    }

    @Override
    public PagingSourceType getVodByCategoryIdsPagingSource(String playlistId, List categoryIds) {
        playlistId.getClass();
        categoryIds.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM vod_streams WHERE playlistIdentifier = ? AND category_id IN (");
        SqlPlaceholders.append(categoryIds.size(), sb);
        sb.append(") ORDER BY insertionOrder ASC");
        QueryRequest request = new QueryRequest(sb.toString(), new BindArgs(playlistId, categoryIds, 8));
        String[] tables = {"vod_streams"};
        return new PagingSourceImpl(request, this, database, tables, 0);
    }

    @Override
    public PagingSourceType getVodByCategoryIdsPagingSourceByDate(String playlistId, List categoryIds) {
        playlistId.getClass();
        categoryIds.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM vod_streams WHERE playlistIdentifier = ? AND category_id IN (");
        SqlPlaceholders.append(categoryIds.size(), sb);
        sb.append(") ORDER BY added_at DESC");
        QueryRequest request = new QueryRequest(sb.toString(), new BindArgs(playlistId, categoryIds, 7));
        String[] tables = {"vod_streams"};
        return new PagingSourceImpl(request, this, database, tables, 1);
    }

    @Override
    public PagingSourceType getVodByCategoryIdsPagingSourceByName(String playlistId, List categoryIds) {
        playlistId.getClass();
        categoryIds.getClass();
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT * FROM vod_streams WHERE playlistIdentifier = ? AND category_id IN (");
        SqlPlaceholders.append(categoryIds.size(), sb);
        sb.append(") ORDER BY name ASC");
        QueryRequest request = new QueryRequest(sb.toString(), new BindArgs(playlistId, categoryIds, 9));
        String[] tables = {"vod_streams"};
        return new PagingSourceImpl(request, this, database, tables, 2);
    }

    @Override
    public PagingSourceType getVodPagingSource(String playlistId, String categoryId) {
        playlistId.getClass();
        String sql = "SELECT * FROM vod_streams WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY insertionOrder ASC";
        QueryRequest request = new QueryRequest(sql, new PlaylistStreamQuery(playlistId, categoryId, 17));
        String[] tables = {"vod_streams"};
        return new PagingSourceImpl(request, this, database, tables, 3);
    }

    @Override
    public PagingSourceType getVodPagingSourceByDate(String playlistId, String categoryId) {
        playlistId.getClass();
        String sql = "SELECT * FROM vod_streams WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY added_at DESC";
        QueryRequest request = new QueryRequest(sql, new PlaylistStreamQuery(playlistId, categoryId, 15));
        String[] tables = {"vod_streams"};
        return new PagingSourceImpl(request, this, database, tables, 4);
    }

    @Override
    public PagingSourceType getVodPagingSourceByName(String playlistId, String categoryId) {
        playlistId.getClass();
        String sql = "SELECT * FROM vod_streams WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY name ASC";
        QueryRequest request = new QueryRequest(sql, new PlaylistStreamQuery(playlistId, categoryId, 16));
        String[] tables = {"vod_streams"};
        return new PagingSourceImpl(request, this, database, tables, 5);
    }

    @Override
    public Object insertAll(List vods, Continuation2 continuation) {
        Object result = CoroutineHelper.execute(continuation, new InsertTask(16, this, vods), database, false, true);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }

    @Override
    public Object searchVods(String playlistId, String query, Continuation2 continuation) {
        return CoroutineHelper.execute(continuation, new PlaylistStreamQuery(playlistId, query, 18), database, true, false);
    }
}
