/*
 * A query function meant to be invoked with an SQLiteConnection. It prepares one of two SELECTs on
 * epg_entries, binds the channel, the playlist and the window bounds, reads the rows through
 * EntityRowReader.readEpgEntries, and closes the statement whether reading succeeds or throws.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/**
 * EPG entries of one channel in a time window. Kind 0: entries starting inside the window. Kind 1:
 * entries that start inside it, end inside it or span all of it, ascending, at most 2000.
 */
public final class EpgChannelRangeQuery implements Function1 {
    public final int kind;
    public final long startTime;
    public final long endTime;
    public final String channelId;
    public final String playlistIdentifier;

    public EpgChannelRangeQuery(int kind, long startTime, long endTime, String channelId, String playlistIdentifier) {
        this.kind = kind;
        this.startTime = startTime;
        this.endTime = endTime;
        this.channelId = channelId;
        this.playlistIdentifier = playlistIdentifier;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Any kind other than 0 runs the overlap query below, not just 1.
        if (this.kind == 0) {
            // BETWEEN includes both ends: with a window of 100 to 200, entries starting at 100 or
            // at 200 match, but one starting at 90 does not, even if it runs to 150. No order or
            // limit applies here.
            SQLiteStatement statement = connection.prepare("SELECT * FROM epg_entries WHERE channelId = ? AND playlistIdentifier = ? AND startTimestamp BETWEEN ? AND ?");
            try {
                statement.bindText(1, this.channelId);
                statement.bindText(2, this.playlistIdentifier);
                statement.bindLong(3, this.startTime);
                statement.bindLong(4, this.endTime);
                return EntityRowReader.readEpgEntries(statement);
            } finally {
                // Closing in finally frees the statement even when reading throws; the returned
                // list does not depend on it.
                statement.close();
            }
        }
        // For a window of 100 to 200, an entry from 90 to 150 matches by its stop, one from 150 to
        // 250 by its start, one from 50 to 300 by spanning the window, and one from 10 to 90 by
        // none. Touching an edge, such as ending exactly at 100, also counts as a match.
        SQLiteStatement statement = connection.prepare("SELECT * FROM epg_entries WHERE playlistIdentifier = ? AND channelId = ? "
                + "AND ((startTimestamp BETWEEN ? AND ?) OR (stopTimestamp BETWEEN ? AND ?) OR (startTimestamp <= ? AND stopTimestamp >= ?)) "
                + "ORDER BY startTimestamp ASC LIMIT 2000");
        try {
            // The playlist is bound first here, unlike kind 0, to follow this SQL's placeholder
            // order.
            statement.bindText(1, this.playlistIdentifier);
            statement.bindText(2, this.channelId);
            statement.bindLong(3, this.startTime);
            statement.bindLong(4, this.endTime);
            statement.bindLong(5, this.startTime);
            statement.bindLong(6, this.endTime);
            // The window is bound three times because each OR branch has its own pair of
            // placeholders.
            statement.bindLong(7, this.startTime);
            statement.bindLong(8, this.endTime);
            return EntityRowReader.readEpgEntries(statement);
        } finally {
            statement.close();
        }
    }
}
