/*
 * Room-backed channel DAO: each suspend method hands an operation object to
 * DBUtil.performSuspending on the shared database. Each paging method builds a RoomRawQuery over
 * the channels table and wraps it in a ChannelPagingSource. Writes run with isReadOnly false and
 * inTransaction true, and map a finished result to Unit while passing the coroutine suspension
 * marker straight back. Reads run read-only outside a transaction and return whatever the
 * operation yields. The operation objects receive only the arguments and an integer, so the SQL
 * that the suspend methods run is defined where those objects live.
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
import com.garrobex.app.dao.ChannelDao;

import java.util.List;

public final class ChannelDaoImpl implements ChannelDao {
    /**
     * The one database that every operation and paging source here runs against.
     */
    public final RoomDatabase __db;
    public final MultiEntityInsertAdapter __insertAdapterOfChannelEntity;

    public ChannelDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertAdapterOfChannelEntity = new MultiEntityInsertAdapter(1);
    }

    @Override
    public Object insertAll(final List channels, final Continuation continuation) {
        // The arguments false, true make this a write inside one transaction, so the whole list of
        // channels is inserted as a single unit.
        Object result = DBUtil.performSuspending(this.__db, false, true, new DelayedAction(2, this, channels), continuation);
        // When the call suspends, the marker must be returned as is so the coroutine resumes
        // later; only a completed insert yields Unit.
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public PagingSource getChannelsPagingSource(String playlistId, String categoryId) {
        final RoomRawQuery requestQuery;
        // The query has four placeholders: the playlist id goes first and the category id fills
        // the other three. A null or empty category id turns the filter off, so categoryId ""
        // makes `? = ''` true and returns every channel of the playlist.
        requestQuery = new RoomRawQuery("SELECT * FROM channels WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY insertionOrder ASC",
                new PlaylistStreamQuery(playlistId, categoryId, 4));
        // Each paging variant passes its own trailing integer to ChannelPagingSource: 3 here, 4 by
        // date, 5 by name, and 0 to 2 for the category-list variants.
        return new ChannelPagingSource(requestQuery, this, this.__db, new String[]{"channels"}, 3);
    }

    @Override
    public PagingSource getChannelsPagingSourceByDate(String playlistId, String categoryId) {
        final RoomRawQuery requestQuery;
        // Same filter and bindings as the insertion-order query, with the newest added_at first.
        requestQuery = new RoomRawQuery("SELECT * FROM channels WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY added_at DESC",
                new PlaylistStreamQuery(playlistId, categoryId, 3));
        final String[] tableNames;
        tableNames = new String[]{"channels"};
        int callableIndex = 4;
        return new ChannelPagingSource(requestQuery, this, this.__db, tableNames, callableIndex);
    }

    @Override
    public PagingSource getChannelsPagingSourceByName(String playlistId, String categoryId) {
        final RoomRawQuery requestQuery;
        // Same filter and bindings, sorted by name ascending.
        requestQuery = new RoomRawQuery("SELECT * FROM channels WHERE playlistIdentifier = ? AND (? IS NULL OR ? = '' OR category_id = ?) ORDER BY name ASC",
                new PlaylistStreamQuery(playlistId, categoryId, 5));
        final String[] tableNames;
        tableNames = new String[]{"channels"};
        int callableIndex = 5;
        return new ChannelPagingSource(requestQuery, this, this.__db, tableNames, callableIndex);
    }

    @Override
    public Object getAll(final Continuation continuation) {
        // The arguments true, false make this a read-only call outside a transaction; the result,
        // or the suspension marker, is returned as is.
        int callableIndex = 12;
        return DBUtil.performSuspending(this.__db, true, false, new ProducerFn(callableIndex), continuation);
    }

    @Override
    public Object getAllForPlaylist(String playlistId, final Continuation continuation) {
        // PlaylistDatabaseQuery serves five methods that differ only in the integer: 0 here, 1 in
        // clearByPlaylist, 2 and 3 in the EPG id methods, and 4 in countChannelsForPlaylist.
        return DBUtil.performSuspending(this.__db, true, false, new PlaylistDatabaseQuery(playlistId, 0), continuation);
    }

    @Override
    public Object clear(final Continuation continuation) {
        // This is a write, like insertAll, so it follows the same suspend-or-Unit pattern.
        Object result = DBUtil.performSuspending(this.__db, false, true, new ProducerFn(13), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object clearByPlaylist(String playlistId, final Continuation continuation) {
        // This write uses the playlist-scoped operation 1 and follows the same suspend-or-Unit
        // handling.
        Object result = DBUtil.performSuspending(this.__db, false, true, new PlaylistDatabaseQuery(playlistId, 1), continuation);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public Object countChannels(final Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new ProducerFn(14), continuation);
    }

    @Override
    public Object countChannelsForPlaylist(String playlistId, final Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new PlaylistDatabaseQuery(playlistId, 4), continuation);
    }

    @Override
    public Object searchChannels(String query, String playlistId, final Continuation continuation) {
        // Shares operation 7 with findLiveByName; the search text goes first and the playlist id
        // second.
        return DBUtil.performSuspending(this.__db, true, false, new PlaylistStreamQuery(query, playlistId, 7), continuation);
    }

    /** Operation 7 runs the name search with both values bound (name LIKE ?, playlistIdentifier = ?); its first row is the match. */
    @Override
    public Object findLiveByName(String pattern, String playlistIdentifier, final Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new FirstRowQuery(new PlaylistStreamQuery(pattern, playlistIdentifier, 7)), continuation);
    }

    @Override
    public Object getChannelsForCategory(String categoryId, String playlistId, final Continuation continuation) {
        // The argument order is category then playlist, the reverse of the paging methods;
        // countChannelsInCategory passes the same order to operation 8.
        return DBUtil.performSuspending(this.__db, true, false, new PlaylistStreamQuery(categoryId, playlistId, 6), continuation);
    }

    @Override
    public Object getChannelsByOrderRange(int startOrder, int endOrder, final Continuation continuation) {
        // Both bounds are passed through unchanged; nothing here checks that startOrder is at most
        // endOrder.
        return DBUtil.performSuspending(this.__db, true, false, new RangeQuery(startOrder, endOrder), continuation);
    }

    @Override
    public Object getChannelsByOrderRangeForPlaylist(String playlistId, int startOrder, int endOrder, final Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new PlaylistRangeQuery(playlistId, startOrder, endOrder), continuation);
    }

    @Override
    public Object getChannelOrder(int channelId, final Continuation continuation) {
        // The channel id is handed over with integer 0; there is no other use of IntQuery in this
        // class.
        return DBUtil.performSuspending(this.__db, true, false, new IntQuery(channelId, 0), continuation);
    }

    /**
     * The query object takes the stream id first and the sort order and ids after it, unlike this
     * method's parameters. Keep that order when editing either side.
     */
    @Override
    public Object getPosition(String playlistId, String categoryId, int streamId, String sortOrder, final Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new PositionQuery(streamId, 0, sortOrder, playlistId, categoryId), continuation);
    }

    @Override
    public Object getNextChannelInCategory(String playlistId, String categoryId, int currentStreamId, final Continuation continuation) {
        // This call differs from getPreviousChannelInCategory only in its trailing 1, where that
        // method passes 0.
        return DBUtil.performSuspending(this.__db, true, false, new WatchQueryFunction(playlistId, categoryId, currentStreamId, 1), continuation);
    }

    @Override
    public Object getPreviousChannelInCategory(String playlistId, String categoryId, int currentStreamId, final Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new WatchQueryFunction(playlistId, categoryId, currentStreamId, 0), continuation);
    }

    @Override
    public Object getEpgIdsForPlaylist(String playlistId, final Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new PlaylistDatabaseQuery(playlistId, 2), continuation);
    }

    @Override
    public Object getStreamIdAndEpgIdsForPlaylist(String playlistId, final Continuation continuation) {
        return DBUtil.performSuspending(this.__db, true, false, new PlaylistDatabaseQuery(playlistId, 3), continuation);
    }

    @Override
    public PagingSource getChannelsByCategoryIdsPagingSource(String playlistId, List categoryIds) {
        StringBuilder _stringBuilder;
        _stringBuilder = new StringBuilder();
        final StringBuilder builder;
        builder = _stringBuilder;
        // The IN list is sized at call time from the number of category ids, because a single
        // placeholder cannot bind a list.
        builder.append("SELECT * FROM channels WHERE playlistIdentifier = ? AND ");
        builder.append("category_id");
        builder.append(" IN (");
        final int _bindArgsCount;
        _bindArgsCount = categoryIds.size();
        // appendPlaceholders writes one comma-separated ? per id, so ids ["a","b"] give
        // `category_id IN (?,?)` and 3 bind arguments in total. An empty list gives `IN ()`, which
        // SQLite accepts, and then no rows match.
        StringUtil.appendPlaceholders(builder, _bindArgsCount);
        builder.append(")");
        builder.append(" ORDER BY insertionOrder ASC");
        final String _sql;
        _sql = builder.toString();
        final RoomRawQuery requestQuery;
        // The binder gets the same list, which must still hold the same number of ids when binding
        // happens as when the placeholders were counted.
        requestQuery = new RoomRawQuery(_sql, new CategoryIdsBinder(playlistId, categoryIds, 0));
        final String[] tableNames;
        tableNames = new String[]{"channels"};
        int callableIndex = 0;
        return new ChannelPagingSource(requestQuery, this, this.__db, tableNames, callableIndex);
    }

    @Override
    public PagingSource getChannelsByCategoryIdsPagingSourceByDate(String playlistId, List categoryIds) {
        StringBuilder _stringBuilder;
        _stringBuilder = new StringBuilder();
        final StringBuilder builder;
        builder = _stringBuilder;
        builder.append("SELECT * FROM channels WHERE playlistIdentifier = ? AND ");
        builder.append("category_id");
        builder.append(" IN (");
        final int _bindArgsCount;
        _bindArgsCount = categoryIds.size();
        StringUtil.appendPlaceholders(builder, _bindArgsCount);
        builder.append(")");
        // This is built the same way as the insertion-order variant; only the ORDER BY clause and
        // the integers 1 differ.
        builder.append(" ORDER BY added_at DESC");
        final String _sql;
        _sql = builder.toString();
        final RoomRawQuery requestQuery;
        requestQuery = new RoomRawQuery(_sql, new CategoryIdsBinder(playlistId, categoryIds, 1));
        final String[] tableNames;
        tableNames = new String[]{"channels"};
        int callableIndex = 1;
        return new ChannelPagingSource(requestQuery, this, this.__db, tableNames, callableIndex);
    }

    @Override
    public PagingSource getChannelsByCategoryIdsPagingSourceByName(String playlistId, List categoryIds) {
        StringBuilder _stringBuilder;
        _stringBuilder = new StringBuilder();
        final StringBuilder builder;
        builder = _stringBuilder;
        builder.append("SELECT * FROM channels WHERE playlistIdentifier = ? AND ");
        builder.append("category_id");
        builder.append(" IN (");
        final int _bindArgsCount;
        _bindArgsCount = categoryIds.size();
        StringUtil.appendPlaceholders(builder, _bindArgsCount);
        builder.append(")");
        // This is built the same way again, sorted by name, with integer 2 for both the binder and
        // the paging source.
        builder.append(" ORDER BY name ASC");
        final String _sql;
        _sql = builder.toString();
        final RoomRawQuery requestQuery;
        requestQuery = new RoomRawQuery(_sql, new CategoryIdsBinder(playlistId, categoryIds, 2));
        final String[] tableNames;
        tableNames = new String[]{"channels"};
        int callableIndex = 2;
        return new ChannelPagingSource(requestQuery, this, this.__db, tableNames, callableIndex);
    }

    @Override
    public Object countChannelsInCategory(String categoryId, String playlistId, final Continuation continuation) {
        // Counting reuses the category-then-playlist argument order with operation 8.
        return DBUtil.performSuspending(this.__db, true, false, new PlaylistStreamQuery(categoryId, playlistId, 8), continuation);
    }
}
