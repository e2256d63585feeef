/*
 * Builds the SQL for the now-and-next lookup at call time, since the IN list needs one placeholder
 * per channel id, then hands it with the ids, playlist and time to ChannelsTimeRangeQuery through
 * Room's DBUtil.performSuspending on the DAO's database.
 */
package unnamed;

import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Body of the getNowAndNextEpgForChannelIds transaction: EPG entries of the given channels that
 * start between 6 hours (21600 s) before currentTimeSec and 8 days (691200 s) after it.
 */
public final class EpgNowAndNextTransaction implements Function1 {
    public final EpgDaoImpl dao;
    public final List channelIds;
    public final String playlistIdentifier;
    public final long currentTimeSec;

    /**
     * The completion continuation is not stored; invoke receives the continuation it passes on
     * instead.
     */
    public EpgNowAndNextTransaction(EpgDaoImpl dao, List channelIds, String playlistIdentifier, long currentTimeSec, Continuation completion) {
        this.dao = dao;
        this.channelIds = channelIds;
        this.playlistIdentifier = playlistIdentifier;
        this.currentTimeSec = currentTimeSec;
    }

    @Override
    public final Object invoke(Object continuation) {
        StringBuilder builder = new StringBuilder("SELECT * FROM epg_entries WHERE playlistIdentifier = ? AND channelId IN (");
        int size = this.channelIds.size();
        StringUtil.appendPlaceholders(builder, size);
        // With three ids the text ends "IN (?,?,?) AND startTimestamp BETWEEN (? - 21600) AND (? +
        // 691200)", six placeholders in all: the playlist, the ids, then the current time twice.
        String sql = builder.append(") AND startTimestamp BETWEEN (? - 21600) AND (? + 691200)").toString();
        // The query runs with read-only set and outside a transaction.
        return DBUtil.performSuspending(this.dao.database, true, false,
                new ChannelsTimeRangeQuery(sql, this.channelIds, size, this.playlistIdentifier, this.currentTimeSec, this.currentTimeSec, 2),
                (Continuation) continuation);
    }
}
