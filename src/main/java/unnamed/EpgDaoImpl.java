/*
 * Implements the EPG DAO on a Room database. Each method wraps its SQL work in a query or request
 * object and passes it, with the caller's Continuation, to DBUtil's suspending helpers. Reads run
 * read-only outside a transaction, and single writes run as writable transactions. Multi-step work
 * goes through performInTransactionSuspending with a request object that receives this DAO.
 * Methods that return Unit pass the COROUTINE_SUSPENDED marker through unchanged, so the caller
 * suspends. Queries over a list of channel ids first build an IN clause with one placeholder per
 * id.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.garrobex.app.dao.EpgDao;

import java.util.List;

@SuppressWarnings("unchecked")
public final class EpgDaoImpl implements EpgDao {
    /**
     * The one database every method runs against.
     */
    public final RoomDatabase database;
    /**
     * Created with codes 2, 3 and 4 in the constructor; they are public so request objects given
     * this DAO, such as EpgEntryInsertion, can reach them. No method of this class uses them
     * directly.
     */
    public final MultiEntityInsertAdapter insertAdapter;
    public final MultiEntityInsertAdapter deleteAdapter;
    public final MultiEntityInsertAdapter updateAdapter;

    @Override
    public Object getEpgForChannel(final String channelId, final String playlistIdentifier,
                                   final long startTime, final long endTime, final Continuation continuation) {

        // Read-only and not in a transaction. The range query gets variant 0 here;
        // getFilteredEpgForChannel passes variant 1 of the same class with the same bound values.
        return DBUtil.performSuspending(this.database, true, false, new EpgChannelRangeQuery(0, startTime, endTime, channelId, playlistIdentifier), continuation);
    }

    @Override
    public Object getLatestEpgTimestamp(final String playlistIdentifier, final Continuation continuation) {

        // A value query, so the helper's result is returned as is rather than mapped to Unit; the
        // playlist query uses code 6.
        return DBUtil.performSuspending(this.database, true, false, new PlaylistDatabaseQuery(playlistIdentifier, 6), continuation);
    }

    @Override
    public Object countEpgEntries(final String playlistIdentifier, final Continuation continuation) {

        // Same read path as getLatestEpgTimestamp, but with playlist query code 5.
        return DBUtil.performSuspending(this.database, true, false, new PlaylistDatabaseQuery(playlistIdentifier, 5), continuation);
    }

    @Override
    public Object clearByPlaylist(final String playlistIdentifier, final Continuation continuation) {
        final Object v;
        // A write: isReadOnly is false and inTransaction is true. If Room suspends, the marker
        // goes back to the coroutine machinery; a completion without suspending is reported as
        // Unit, whatever the block returned.
        return (v = DBUtil.performSuspending(this.database, false, true, new PlaylistDatabaseQuery(playlistIdentifier, 8), continuation))
                == CoroutineSingletons.COROUTINE_SUSPENDED ? v : Unit.INSTANCE;
    }

    @Override
    public Object copyEpgBetweenPlaylists(final String sourcePlaylistId,
                                          final String targetPlaylistId, final Continuation continuation) {
        final Object v;
        // Unlike rawCopyEpgBetweenPlaylists, which runs a single write block, this wraps the copy
        // request in a full transaction. The request also receives this DAO.
        return (v = DBUtil.performInTransactionSuspending(this.database, new EpgVariantRequest(this, sourcePlaylistId, targetPlaylistId, null, 1), continuation))
                == CoroutineSingletons.COROUTINE_SUSPENDED ? v : Unit.INSTANCE;
    }

    @Override
    public Object getAllDistinctChannelIds(final String playlistIdentifier, final long epgEndTime,
                                           final Continuation continuation) {

        // Distinct channel ids for the playlist, bounded by an EPG end time.
        return DBUtil.performSuspending(this.database, true, false, new ChannelIdsDistinctQuery(playlistIdentifier, epgEndTime), continuation);
    }

    @Override
    public Object getFilteredEpgForChannel(final String channelId, final long startTime,
                                           final long endTime, final String playlistIdentifier, final Continuation continuation) {

        // The same query class as getEpgForChannel, with variant 1. Note that the interface order
        // of parameters differs here: start time, end time, then playlist.
        return DBUtil.performSuspending(this.database, true, false, new EpgChannelRangeQuery(1, startTime, endTime, channelId, playlistIdentifier), continuation);
    }

    @Override
    public Object getFilteredDistinctChannelIds(final long windowStart, final long windowEnd,
                                                final String playlistIdentifier, final Continuation continuation) {

        // Distinct channel ids whose entries fall inside the given window for one playlist.
        return DBUtil.performSuspending(this.database, true, false, new FilteredDistinctChannelIdsQuery(windowStart, windowEnd, playlistIdentifier), continuation);
    }

    @Override
    public Object getLimitedEpgForChannel(final String channelId, final long startTime,
                                          final String playlistIdentifier, final Continuation continuation) {

        // Takes only a start time and no end, so the query object decides how far ahead to read.
        return DBUtil.performSuspending(this.database, true, false, new EpgEntryQuery(startTime, channelId, playlistIdentifier), continuation);
    }

    @Override
    public Object getNowAndNextEpgForChannelIds(final List channelIds,
                                                final String playlistIdentifier, final long currentTime, final Continuation continuation) {

        // Groups the now-and-next reads for many channels in one transaction, so they all see the
        // same database state.
        return DBUtil.performInTransactionSuspending(this.database, new EpgNowAndNextTransaction(this, channelIds, playlistIdentifier, currentTime, null), continuation);
    }

    @Override
    public Object getLimitedFutureEpgForChannelIds(final List channelIds,
                                                   final String playlistIdentifier, final long fromTime, final long toTime,
                                                   final Continuation continuation) {

        // Selects entries that overlap the interval, that is, stopTimestamp > fromTime and
        // startTimestamp < toTime, capped at 5000 rows. For example, three ids give "channelId IN
        // (?,?,?) AND playlistIdentifier = ? AND stopTimestamp > ? AND startTimestamp < ?". The
        // query object must bind the ids first, then the playlist, fromTime and toTime.
        StringBuilder builder = new StringBuilder("SELECT * FROM epg_entries WHERE channelId IN (");

        // The id count is passed on, so the binder knows how many id slots come before the
        // playlist placeholder.
        int size = channelIds.size();
        StringUtil.appendPlaceholders(builder, size);
        String query = builder.append(") AND playlistIdentifier = ").append("?").append(" AND stopTimestamp > ").append("?").append(" AND startTimestamp < ").append("?").append(" ORDER BY startTimestamp ASC LIMIT 5000").toString();

        // ChannelsTimeRangeQuery variant 0; getNowAndNextEpgForChannelIdsChunk uses variant 1 with
        // its own SQL.
        return DBUtil.performSuspending(this.database, true, false, new ChannelsTimeRangeQuery(query, channelIds, size, playlistIdentifier, fromTime, toTime, 0), continuation);
    }

    @Override
    public Object getLatestEpgTimestampForChannels(final List channelIds,
                                                   final String playlistIdentifier, final Continuation continuation) {

        // SQL MAX returns a single row and yields NULL when no entry matches the channels and
        // playlist.
        StringBuilder builder = new StringBuilder("SELECT MAX(stopTimestamp) FROM epg_entries WHERE channelId IN (");
        int size = channelIds.size();
        StringUtil.appendPlaceholders(builder, size);
        String query = builder.append(") AND playlistIdentifier = ").append("?").toString();

        // ChannelsChunkQuery variant 0, run read-only; clearEpgForChannels uses variant 1 of the
        // same class for its DELETE.
        return DBUtil.performSuspending(this.database, true, false, new ChannelsChunkQuery(query, channelIds, size, playlistIdentifier, 0), continuation);
    }

    @Override
    public Object clearEpgForChannelsChunk(final List channelIds,
                                           final String playlistIdentifier, final Continuation continuation) {
        final Object v;
        // Passes (list, playlist), while replaceEpgDataFromTemp passes (playlist, list) to
        // EpgChannelsTransaction. Because the parameter types differ, the two calls pick different
        // constructors.
        return (v = DBUtil.performInTransactionSuspending(this.database, new EpgChannelsTransaction(this, channelIds, playlistIdentifier, null), continuation))
                == CoroutineSingletons.COROUTINE_SUSPENDED ? v : Unit.INSTANCE;
    }

    @Override
    public Object clear(final Continuation continuation) {
        final Object v;
        // The same write path as clearTemp, with producer code 21 instead of 20.
        return (v = DBUtil.performSuspending(this.database, false, true, new ProducerFn(21), continuation))
                == CoroutineSingletons.COROUTINE_SUSPENDED ? v : Unit.INSTANCE;
    }

    @Override
    public Object clearTemp(final Continuation continuation) {
        final Object v;
        return (v = DBUtil.performSuspending(this.database, false, true, new ProducerFn(20), continuation))
                == CoroutineSingletons.COROUTINE_SUSPENDED ? v : Unit.INSTANCE;
    }

    @Override
    public Object rawCopyEpgBetweenPlaylists(final String sourcePlaylistId,
                                             final String targetPlaylistId, final Continuation continuation) {
        final Object v;
        // Passes the target id before the source id, the reverse of this method's parameter order.
        // It runs as one write block, not through the transaction helper.
        return (v = DBUtil.performSuspending(this.database, false, true, new PlaylistStreamQuery(targetPlaylistId, sourcePlaylistId, 9), continuation))
                == CoroutineSingletons.COROUTINE_SUSPENDED ? v : Unit.INSTANCE;
    }

    @Override
    public Object copyTempToMain(final String playlistIdentifier, final Continuation continuation) {
        final Object v;
        // A write, using playlist query code 7.
        return (v = DBUtil.performSuspending(this.database, false, true, new PlaylistDatabaseQuery(playlistIdentifier, 7), continuation))
                == CoroutineSingletons.COROUTINE_SUSPENDED ? v : Unit.INSTANCE;
    }

    @Override
    public Object replaceEpgDataFromTemp(final String playlistIdentifier,
                                         final List channelIds, final Continuation continuation) {
        final Object v;
        // Runs inside one transaction, so the temp-to-main replacement for the listed channels is
        // applied as a whole or not at all.
        return (v = DBUtil.performInTransactionSuspending(this.database, new EpgChannelsTransaction(this, playlistIdentifier, channelIds, null), continuation))
                == CoroutineSingletons.COROUTINE_SUSPENDED ? v : Unit.INSTANCE;
    }

    @Override
    public Object getNowAndNextEpgForChannelIdsChunk(final List channelIds,
                                                     final String playlistIdentifier, final long currentTime,
                                                     final long futureTime, final Continuation continuation) {

        // Uses the same overlap filter as getLimitedFutureEpgForChannelIds, but orders by
        // channelId and then startTimestamp and has no LIMIT. The newlines and indentation are
        // only whitespace in the SQL.
        StringBuilder query = new StringBuilder("\n        SELECT *\n        FROM epg_entries\n        WHERE channelId IN (");

        int size = channelIds.size();
        StringUtil.appendPlaceholders(query, size);
        query.append(") ");
        query.append("\n");
        query.append("          AND playlistIdentifier = ");
        query.append("?").append("\n").append("          AND stopTimestamp > ").append("?");
        query.append("\n").append("          AND startTimestamp < ").append("?").append("\n");
        String value = query.append("        ORDER BY channelId ASC, startTimestamp ASC").append("\n").append("    ").toString();

        // ChannelsTimeRangeQuery variant 1, with currentTime and futureTime as the interval
        // bounds.
        return DBUtil.performSuspending(this.database, true, false, new ChannelsTimeRangeQuery(value, channelIds, size, playlistIdentifier, currentTime, futureTime, 1), continuation);
    }

    @Override
    public Object insertEpgEntries(final List entries, final Continuation continuation) {
        final Object v;
        // EpgEntryInsertion variant 1 here; insertTempEpgEntries uses 0 and
        // insertIgnoreTempEpgEntries uses 2. Each runs as one write block.
        return (v = DBUtil.performSuspending(this.database, false, true, new EpgEntryInsertion(this, entries, 1), continuation))
                == CoroutineSingletons.COROUTINE_SUSPENDED ? v : Unit.INSTANCE;
    }

    @Override
    public Object insertTempEpgEntries(final List entries, final Continuation continuation) {
        final Object v;
        return (v = DBUtil.performSuspending(this.database, false, true, new EpgEntryInsertion(this, entries, 0), continuation))
                == CoroutineSingletons.COROUTINE_SUSPENDED ? v : Unit.INSTANCE;
    }

    @Override
    public Object clearEpgForChannels(final List channelIds,
                                      final String playlistIdentifier, final Continuation continuation) {

        // Unlike clearEpgForChannelsChunk, this DELETE is built here and run as a single write
        // block, not through performInTransactionSuspending.
        StringBuilder builder = new StringBuilder("DELETE FROM epg_entries WHERE channelId IN (");

        int size = channelIds.size();
        StringUtil.appendPlaceholders(builder, size);
        String query = builder.append(") AND playlistIdentifier = ").append("?").toString();

        final Object v;
        return (v = DBUtil.performSuspending(this.database, false, true, new ChannelsChunkQuery(query, channelIds, size, playlistIdentifier, 1), continuation))
                == CoroutineSingletons.COROUTINE_SUSPENDED ? v : Unit.INSTANCE;
    }

    @Override
    public Object upsertLongerTempEntries(final List entries, final Continuation continuation) {
        final Object v;
        // The upsert request, variant 1, runs inside a full transaction.
        return (v = DBUtil.performInTransactionSuspending(this.database, new EpgUpsertTransaction(this, entries, null, 1), continuation))
                == CoroutineSingletons.COROUTINE_SUSPENDED ? v : Unit.INSTANCE;
    }

    @Override
    public Object getTempEntriesByIds(final List ids, final Continuation continuation) {

        // Looks up temp entries by id with one placeholder per id; BindArgs code 3 binds them in
        // list order.
        StringBuilder query = new StringBuilder("SELECT * FROM epg_entries_temp WHERE id IN (");
        StringUtil.appendPlaceholders(query, ids.size());
        String sql = query.append(")").toString();

        return DBUtil.performSuspending(this.database, true, false, new BindArgs(sql, ids, 3), continuation);
    }

    @Override
    public Object insertIgnoreTempEpgEntries(final List entries, final Continuation continuation) {
        final Object v;
        return (v = DBUtil.performSuspending(this.database, false, true, new EpgEntryInsertion(this, entries, 2), continuation))
                == CoroutineSingletons.COROUTINE_SUSPENDED ? v : Unit.INSTANCE;
    }


    /**
     * All three adapters are built eagerly, so every request that receives this DAO finds them
     * set.
     */
    public EpgDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new MultiEntityInsertAdapter(2);
        this.deleteAdapter = new MultiEntityInsertAdapter(3);
        this.updateAdapter = new MultiEntityInsertAdapter(4);
    }
}
