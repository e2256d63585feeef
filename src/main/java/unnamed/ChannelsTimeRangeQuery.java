package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * EPG entries of several channels in a time window; sql holds one placeholder per channel id.
 * Kinds 0 and 1 bind the ids from 1, then the playlist, fromTime and toTime. Kind 2 binds the
 * playlist at 1, the ids after it, then fromTime twice (the SQL adds the window around it).
 */
public final class ChannelsTimeRangeQuery implements Function1 {
    public final String sql;
    public final List channelIds;
    public final int size;
    public final String playlistIdentifier;
    public final long fromTime;
    public final long toTime;
    public final int kind;

    public ChannelsTimeRangeQuery(String sql, List channelIds, int size, String playlistIdentifier, long fromTime, long toTime, int kind) {
        this.sql = sql;
        this.channelIds = channelIds;
        this.size = size;
        this.playlistIdentifier = playlistIdentifier;
        this.fromTime = fromTime;
        this.toTime = toTime;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare(this.sql);
        try {
            int index = this.kind == 2 ? 2 : 1;
            for (Object id : this.channelIds) {
                statement.bindText(index, (String) id);
                index++;
            }
            if (this.kind == 2) {
                statement.bindText(1, this.playlistIdentifier);
                statement.bindLong(this.size + 2, this.fromTime);
                statement.bindLong(this.size + 3, this.fromTime);
            } else {
                statement.bindText(this.size + 1, this.playlistIdentifier);
                statement.bindLong(this.size + 2, this.fromTime);
                statement.bindLong(this.size + 3, this.toTime);
            }
            return EntityRowReader.readEpgEntries(statement);
        } finally {
            statement.close();
        }
    }
}
