package unnamed;

import com.garrobex.app.dao.EpgDao;

import java.util.List;

@SuppressWarnings("unchecked")
public final class EpgDaoImpl implements EpgDao {
    public final AppDatabase2 database;
    public final MultiEntityInsertAdapter insertAdapter;
    public final MultiEntityInsertAdapter deleteAdapter;
    public final MultiEntityInsertAdapter updateAdapter;

    @Override
    public Object getEpgForChannel(final String channelId, final String playlistIdentifier,
                                   final long startTime, final long endTime, final Continuation2 continuation) {

        return CoroutineHelper.runSuspending(continuation,
                new EpgChannelRangeQuery(0, startTime, endTime, channelId, playlistIdentifier),
                this.database, true, false);
    }

    @Override
    public Object getLatestEpgTimestamp(final String playlistIdentifier, final Continuation2 continuation) {

        return CoroutineHelper.runSuspending(continuation,
                new PlaylistDatabaseQuery(playlistIdentifier, 6),
                this.database, true, false);
    }

    @Override
    public Object countEpgEntries(final String playlistIdentifier, final Continuation2 continuation) {

        return CoroutineHelper.runSuspending(continuation,
                new PlaylistDatabaseQuery(playlistIdentifier, 5),
                this.database, true, false);
    }

    @Override
    public Object clearByPlaylist(final String playlistIdentifier, final Continuation2 continuation) {
        final Object v;
        return (v = CoroutineHelper.runSuspending(continuation,
                new PlaylistDatabaseQuery(playlistIdentifier, 8),
                this.database, false, true))
                == eh0.COROUTINE_SUSPENDED ? v : y45.a;
    }

    @Override
    public Object copyEpgBetweenPlaylists(final String sourcePlaylistId,
                                          final String targetPlaylistId, final Continuation2 continuation) {
        final Object v;
        return (v = CoroutineHelper.runInTransaction(continuation,
                new EpgVariantRequest(this, sourcePlaylistId, targetPlaylistId, null, 1),
                this.database))
                == eh0.COROUTINE_SUSPENDED ? v : y45.a;
    }

    @Override
    public Object getAllDistinctChannelIds(final String playlistIdentifier, final long epgEndTime,
                                           final Continuation2 continuation) {

        return CoroutineHelper.runSuspending(continuation,
                new ChannelIdsDistinctQuery(playlistIdentifier, epgEndTime),
                this.database, true, false);
    }

    @Override
    public Object getFilteredEpgForChannel(final String channelId, final long startTime,
                                           final long endTime, final String playlistIdentifier, final Continuation2 continuation) {

        return CoroutineHelper.runSuspending(continuation,
                new EpgChannelRangeQuery(1, startTime, endTime, channelId, playlistIdentifier),
                this.database, true, false);
    }

    @Override
    public Object getFilteredDistinctChannelIds(final long windowStart, final long windowEnd,
                                                final String playlistIdentifier, final Continuation2 continuation) {

        return CoroutineHelper.runSuspending(continuation,
                new FilteredDistinctChannelIdsQuery(windowStart, windowEnd, playlistIdentifier),
                this.database, true, false);
    }

    @Override
    public Object getLimitedEpgForChannel(final String channelId, final long startTime,
                                          final String playlistIdentifier, final Continuation2 continuation) {

        return CoroutineHelper.runSuspending(continuation,
                new EpgEntryQuery(startTime, channelId, playlistIdentifier),
                this.database, true, false);
    }

    @Override
    public Object getNowAndNextEpgForChannelIds(final List channelIds,
                                                final String playlistIdentifier, final long currentTime, final Continuation2 continuation) {

        return CoroutineHelper.runInTransaction(continuation,
                new LoadItemsContinuation(this, channelIds, playlistIdentifier, currentTime, null),
                this.database);
    }

    @Override
    public Object getLimitedFutureEpgForChannelIds(final List channelIds,
                                                   final String playlistIdentifier, final long fromTime, final long toTime,
                                                   final Continuation2 continuation) {

        StringBuilder builder = StringBuilderUtils.newBuilder("SELECT * FROM epg_entries WHERE channelId IN (");

        int size = channelIds.size();
        um5.c(size, builder);
        String query = StringAppender.appendAndBuild(
                builder.append(") AND playlistIdentifier = ").append("?").append(" AND stopTimestamp > "),
                "?", " AND startTimestamp < ", "?", " ORDER BY startTimestamp ASC LIMIT 5000");

        return CoroutineHelper.runSuspending(continuation,
                new ChannelsTimeRangeQuery(query, channelIds, size, playlistIdentifier, fromTime, toTime, 0),
                this.database, true, false);
    }

    @Override
    public Object getLatestEpgTimestampForChannels(final List channelIds,
                                                   final String playlistIdentifier, final Continuation2 continuation) {

        StringBuilder builder = StringBuilderUtils.newBuilder("SELECT MAX(stopTimestamp) FROM epg_entries WHERE channelId IN (");
        int size = channelIds.size();
        um5.c(size, builder);
        String query = builder.append(") AND playlistIdentifier = ").append("?").toString();

        return CoroutineHelper.runSuspending(continuation,
                new ChannelsChunkQuery(query, channelIds, size, playlistIdentifier, 0),
                this.database, true, false);
    }

    @Override
    public Object clearEpgForChannels(final List channelIds,
                                      final String playlistIdentifier, final Continuation2 continuation) {
        final Object v;
        return (v = CoroutineHelper.runInTransaction(continuation,
                new EpgChannelsTransaction(this, channelIds, playlistIdentifier, null),
                this.database))
                == eh0.COROUTINE_SUSPENDED ? v : y45.a;
    }

    @Override
    public Object clear(final Continuation2 continuation) {
        final Object v;
        return (v = CoroutineHelper.runSuspending(continuation,
                new ProducerFn(21), this.database, false, true))
                == eh0.COROUTINE_SUSPENDED ? v : y45.a;
    }

    @Override
    public Object clearTemp(final Continuation2 continuation) {
        final Object v;
        return (v = CoroutineHelper.runSuspending(continuation,
                new ProducerFn(20), this.database, false, true))
                == eh0.COROUTINE_SUSPENDED ? v : y45.a;
    }

    @Override
    public Object rawCopyEpgBetweenPlaylists(final String sourcePlaylistId,
                                             final String targetPlaylistId, final Continuation2 continuation) {
        final Object v;
        return (v = CoroutineHelper.runSuspending(continuation,
                new PlaylistStreamQuery(targetPlaylistId, sourcePlaylistId, 9),
                this.database, false, true))
                == eh0.COROUTINE_SUSPENDED ? v : y45.a;
    }

    @Override
    public Object copyTempToMain(final String playlistIdentifier, final Continuation2 continuation) {
        final Object v;
        return (v = CoroutineHelper.runSuspending(continuation,
                new PlaylistDatabaseQuery(playlistIdentifier, 7),
                this.database, false, true))
                == eh0.COROUTINE_SUSPENDED ? v : y45.a;
    }

    @Override
    public Object replaceEpgDataFromTemp(final String playlistIdentifier,
                                         final List channelIds, final Continuation2 continuation) {
        final Object v;
        return (v = CoroutineHelper.runInTransaction(continuation,
                new EpgChannelsTransaction(this, playlistIdentifier, channelIds, null),
                this.database))
                == eh0.COROUTINE_SUSPENDED ? v : y45.a;
    }

    @Override
    public Object getNowAndNextEpgForChannelIdsChunk(final List channelIds,
                                                     final String playlistIdentifier, final long currentTime,
                                                     final long futureTime, final Continuation2 continuation) {

        StringBuilder query = StringBuilderUtils.newBuilder("\n        SELECT *\n        FROM epg_entries\n        WHERE channelId IN (");

        int size = channelIds.size();
        um5.c(size, query);
        query.append(") ");
        query.append("\n");
        query.append("          AND playlistIdentifier = ");
        StringAppender.appendAll(query, "?", "\n", "          AND stopTimestamp > ", "?");
        StringAppender.appendAll(query, "\n", "          AND startTimestamp < ", "?", "\n");
        String value = BuilderFinisher.appendAndBuild("        ORDER BY channelId ASC, startTimestamp ASC", "\n", "    ", query);

        return CoroutineHelper.runSuspending(continuation,
                new ChannelsTimeRangeQuery(value, channelIds, size, playlistIdentifier, currentTime, futureTime, 1),
                this.database, true, false);
    }

    @Override
    public Object insertEpgEntries(final List entries, final Continuation2 continuation) {
        final Object v;
        return (v = CoroutineHelper.runSuspending(continuation,
                new EpgEntryInsertion(this, entries, 1),
                this.database, false, true))
                == eh0.COROUTINE_SUSPENDED ? v : y45.a;
    }

    @Override
    public Object insertTempEpgEntries(final List entries, final Continuation2 continuation) {
        final Object v;
        return (v = CoroutineHelper.runSuspending(continuation,
                new EpgEntryInsertion(this, entries, 0),
                this.database, false, true))
                == eh0.COROUTINE_SUSPENDED ? v : y45.a;
    }

    @Override
    public Object clearEpgForChannelsChunk(final List channelIds,
                                           final String playlistIdentifier, final Continuation2 continuation) {

        StringBuilder builder = StringBuilderUtils.newBuilder("DELETE FROM epg_entries WHERE channelId IN (");

        int size = channelIds.size();
        um5.c(size, builder);
        String query = builder.append(") AND playlistIdentifier = ").append("?").toString();

        final Object v;
        return (v = CoroutineHelper.runSuspending(continuation,
                new ChannelsChunkQuery(query, channelIds, size, playlistIdentifier, 1),
                this.database, false, true))
                == eh0.COROUTINE_SUSPENDED ? v : y45.a;
    }

    @Override
    public Object upsertLongerTempEntries(final List entries, final Continuation2 continuation) {
        final Object v;
        return (v = CoroutineHelper.runInTransaction(continuation,
                new EpgUpsertTransaction(this, entries, null, 1),
                this.database))
                == eh0.COROUTINE_SUSPENDED ? v : y45.a;
    }

    @Override
    public Object getTempEntriesByIds(final List ids, final Continuation2 continuation) {

        StringBuilder query = StringBuilderUtils.newBuilder("SELECT * FROM epg_entries_temp WHERE id IN (");
        um5.c(ids.size(), query);
        String sql = query.append(")").toString();

        return CoroutineHelper.runSuspending(continuation,
                new BindArgs(sql, ids, 3),
                this.database, true, false);
    }

    @Override
    public Object insertIgnoreTempEpgEntries(final List entries, final Continuation2 continuation) {
        final Object v;
        return (v = CoroutineHelper.runSuspending(continuation,
                new EpgEntryInsertion(this, entries, 2),
                this.database, false, true))
                == eh0.COROUTINE_SUSPENDED ? v : y45.a;
    }


    public EpgDaoImpl(AppDatabase2 database) {
        this.database = database;
        this.insertAdapter = new MultiEntityInsertAdapter(2);
        this.deleteAdapter = new MultiEntityInsertAdapter(3);
        this.updateAdapter = new MultiEntityInsertAdapter(4);
    }
}
