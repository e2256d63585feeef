package unnamed;

import com.garrobex.app.dao.ChannelDao;

import java.util.List;

public final class ChannelDaoImpl implements ChannelDao {
    public final AppDatabase2 __db;
    public final MultiEntityInsertAdapter __insertAdapterOfChannelEntity;

    public ChannelDaoImpl(AppDatabase2 __db) {
        this.__db = __db;
        this.__insertAdapterOfChannelEntity = new MultiEntityInsertAdapter(1);
    }

    @Override
    public Object insertAll(final List channels, final Continuation2 continuation) {
        Object result = CoroutineHelper.performSuspending(continuation, new DelayedAction(2, this, channels), this.__db, false, true);
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitResult.INSTANCE;
    }

    @Override
    public PagingSourceType getChannelsPagingSource(String playlistId, String categoryId) {
        final QueryRequest requestQuery;
        // The category id fills three placeholders. A null or empty id disables the category
        // filter, so every channel of the playlist is listed.
        requestQuery = new QueryRequest("SELECT * FROM channels WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY insertionOrder ASC",
                new PlaylistStreamQuery(playlistId, categoryId, 4));
        // The paging source watches the channels table, so a write to that table is what makes it
        // reload.
        return new ChannelPagingSource(requestQuery, this, this.__db, new String[]{"channels"}, 3);
    }

    @Override
    public PagingSourceType getChannelsPagingSourceByDate(String playlistId, String categoryId) {
        final QueryRequest requestQuery;
        // Same filter as the default listing, but newest added_at first.
        requestQuery = new QueryRequest("SELECT * FROM channels WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY added_at DESC",
                new PlaylistStreamQuery(playlistId, categoryId, 3));
        final String[] tableNames;
        tableNames = new String[]{"channels"};
        int callableIndex = 4;
        return new ChannelPagingSource(requestQuery, this, this.__db, tableNames, callableIndex);
    }

    @Override
    public PagingSourceType getChannelsPagingSourceByName(String playlistId, String categoryId) {
        final QueryRequest requestQuery;
        // Same filter as the default listing, ordered alphabetically by name.
        requestQuery = new QueryRequest("SELECT * FROM channels WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY name ASC",
                new PlaylistStreamQuery(playlistId, categoryId, 5));
        final String[] tableNames;
        tableNames = new String[]{"channels"};
        int callableIndex = 5;
        return new ChannelPagingSource(requestQuery, this, this.__db, tableNames, callableIndex);
    }

    @Override
    public Object getAll(final Continuation2 continuation) {
        int callableIndex = 12;
        return CoroutineHelper.performSuspending(continuation, new ProducerFn(callableIndex), this.__db, true, false);
    }

    @Override
    public Object getAllForPlaylist(String playlistId, final Continuation2 continuation) {
        return CoroutineHelper.performSuspending(continuation, new PlaylistDatabaseQuery(playlistId, 0), this.__db, true, false);
    }

    @Override
    public Object clear(final Continuation2 continuation) {
        // Deletes rows from every playlist. clearByPlaylist limits the delete to one playlist.
        Object result = CoroutineHelper.performSuspending(continuation, new ProducerFn(13), this.__db, false, true);
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitResult.INSTANCE;
    }

    @Override
    public Object clearByPlaylist(String playlistId, final Continuation2 continuation) {
        Object result = CoroutineHelper.performSuspending(continuation, new PlaylistDatabaseQuery(playlistId, 1), this.__db, false, true);
        if (result == CoroutineState.COROUTINE_SUSPENDED) {
            return result;
        }
        return UnitResult.INSTANCE;
    }

    @Override
    public Object countChannels(final Continuation2 continuation) {
        return CoroutineHelper.performSuspending(continuation, new ProducerFn(14), this.__db, true, false);
    }

    @Override
    public Object countChannelsForPlaylist(String playlistId, final Continuation2 continuation) {
        return CoroutineHelper.performSuspending(continuation, new PlaylistDatabaseQuery(playlistId, 4), this.__db, true, false);
    }

    @Override
    public Object searchChannels(String playlistId, String query, final Continuation2 continuation) {
        return CoroutineHelper.performSuspending(continuation, new PlaylistStreamQuery(playlistId, query, 7), this.__db, true, false);
    }

    @Override
    public Object getChannelsForCategory(String playlistId, String categoryId, final Continuation2 continuation) {
        return CoroutineHelper.performSuspending(continuation, new PlaylistStreamQuery(playlistId, categoryId, 6), this.__db, true, false);
    }

    @Override
    public Object getChannelsByOrderRange(int startOrder, int endOrder, final Continuation2 continuation) {
        return CoroutineHelper.performSuspending(continuation, new RangeQuery(startOrder, endOrder), this.__db, true, false);
    }

    @Override
    public Object getChannelsByOrderRangeForPlaylist(String playlistId, int startOrder, int endOrder, final Continuation2 continuation) {
        return CoroutineHelper.performSuspending(continuation, new PlaylistRangeQuery(playlistId, startOrder, endOrder), this.__db, true, false);
    }

    @Override
    public Object getChannelOrder(int channelId, final Continuation2 continuation) {
        return CoroutineHelper.performSuspending(continuation, new IntQuery(channelId, 0), this.__db, true, false);
    }

    /**
     * The query object takes the order value first and the ids after it, unlike this method's
     * parameters. Keep that order when editing either side.
     */
    @Override
    public Object getPosition(String playlistId, String categoryId, int order, String streamId, final Continuation2 continuation) {
        return CoroutineHelper.performSuspending(continuation, new PositionQuery(order, 0, streamId, playlistId, categoryId), this.__db, true, false);
    }

    @Override
    public Object getNextChannelInCategory(String playlistId, String categoryId, int currentOrder, final Continuation2 continuation) {
        // The next and previous lookups differ only in the final argument, 1 here and 0 below.
        return CoroutineHelper.performSuspending(continuation, new WatchQueryFunction(playlistId, categoryId, currentOrder, 1), this.__db, true, false);
    }

    @Override
    public Object getPreviousChannelInCategory(String playlistId, String categoryId, int currentOrder, final Continuation2 continuation) {
        return CoroutineHelper.performSuspending(continuation, new WatchQueryFunction(playlistId, categoryId, currentOrder, 0), this.__db, true, false);
    }

    @Override
    public Object getEpgIdsForPlaylist(String playlistId, final Continuation2 continuation) {
        return CoroutineHelper.performSuspending(continuation, new PlaylistDatabaseQuery(playlistId, 2), this.__db, true, false);
    }

    @Override
    public Object getStreamIdAndEpgIdsForPlaylist(String playlistId, final Continuation2 continuation) {
        return CoroutineHelper.performSuspending(continuation, new PlaylistDatabaseQuery(playlistId, 3), this.__db, true, false);
    }

    @Override
    public PagingSourceType getChannelsByCategoryIdsPagingSource(String playlistId, List categoryIds) {
        StringBuilder _stringBuilder;
        _stringBuilder = new StringBuilder();
        final StringBuilder builder;
        builder = _stringBuilder;
        builder.append("SELECT * FROM channels WHERE playlistIdentifier = ? AND ");
        builder.append("category_id");
        builder.append(" IN (");
        final int _bindArgsCount;
        _bindArgsCount = categoryIds.size();
        // For example, three ids give three placeholders. The binder must bind playlistId first,
        // then the ids in list order. An empty list leaves "IN ()" with no placeholders.
        StringUtil.appendPlaceholders(_bindArgsCount, builder);
        builder.append(")");
        builder.append(" ORDER BY insertionOrder ASC");
        final String _sql;
        _sql = builder.toString();
        final QueryRequest requestQuery;
        requestQuery = new QueryRequest(_sql, new CategoryIdsBinder(playlistId, categoryIds, 0));
        final String[] tableNames;
        tableNames = new String[]{"channels"};
        int callableIndex = 0;
        return new ChannelPagingSource(requestQuery, this, this.__db, tableNames, callableIndex);
    }

    @Override
    public PagingSourceType getChannelsByCategoryIdsPagingSourceByDate(String playlistId, List categoryIds) {
        StringBuilder _stringBuilder;
        _stringBuilder = new StringBuilder();
        final StringBuilder builder;
        builder = _stringBuilder;
        builder.append("SELECT * FROM channels WHERE playlistIdentifier = ? AND ");
        builder.append("category_id");
        builder.append(" IN (");
        final int _bindArgsCount;
        _bindArgsCount = categoryIds.size();
        StringUtil.appendPlaceholders(_bindArgsCount, builder);
        builder.append(")");
        builder.append(" ORDER BY added_at DESC");
        final String _sql;
        _sql = builder.toString();
        final QueryRequest requestQuery;
        requestQuery = new QueryRequest(_sql, new CategoryIdsBinder(playlistId, categoryIds, 1));
        final String[] tableNames;
        tableNames = new String[]{"channels"};
        int callableIndex = 1;
        return new ChannelPagingSource(requestQuery, this, this.__db, tableNames, callableIndex);
    }

    @Override
    public PagingSourceType getChannelsByCategoryIdsPagingSourceByName(String playlistId, List categoryIds) {
        StringBuilder _stringBuilder;
        _stringBuilder = new StringBuilder();
        final StringBuilder builder;
        builder = _stringBuilder;
        builder.append("SELECT * FROM channels WHERE playlistIdentifier = ? AND ");
        builder.append("category_id");
        builder.append(" IN (");
        final int _bindArgsCount;
        _bindArgsCount = categoryIds.size();
        StringUtil.appendPlaceholders(_bindArgsCount, builder);
        builder.append(")");
        builder.append(" ORDER BY name ASC");
        final String _sql;
        _sql = builder.toString();
        final QueryRequest requestQuery;
        requestQuery = new QueryRequest(_sql, new CategoryIdsBinder(playlistId, categoryIds, 2));
        final String[] tableNames;
        tableNames = new String[]{"channels"};
        int callableIndex = 2;
        return new ChannelPagingSource(requestQuery, this, this.__db, tableNames, callableIndex);
    }

    @Override
    public Object countChannelsInCategory(String playlistId, String categoryId, final Continuation2 continuation) {
        return CoroutineHelper.performSuspending(continuation, new PlaylistStreamQuery(playlistId, categoryId, 8), this.__db, true, false);
    }
}
