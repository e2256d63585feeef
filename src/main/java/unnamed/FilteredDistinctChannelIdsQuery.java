/*
 * Run by Room on a connection, it binds the window's start and end three times and the playlist
 * last, then collects column 0 of each row into an ArrayList, empty when nothing matches. DISTINCT
 * gives each id once; with no ORDER BY their order is whatever SQLite returns.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * Distinct channel ids of a playlist's EPG entries that start inside the window, end inside it or
 * span all of it.
 */
public final class FilteredDistinctChannelIdsQuery implements Function1 {
    public final long startTime;
    public final long endTime;
    public final String playlistIdentifier;

    public FilteredDistinctChannelIdsQuery(long startTime, long endTime, String playlistIdentifier) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.playlistIdentifier = playlistIdentifier;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT DISTINCT channelId FROM epg_entries WHERE "
                + "((startTimestamp BETWEEN ? AND ?) OR (stopTimestamp BETWEEN ? AND ?) OR (startTimestamp <= ? AND stopTimestamp >= ?)) "
                + "AND playlistIdentifier = ?");
        try {
            // Odd indexes take startTime, even ones endTime. With window 100 to 200, an entry from
            // 50 to 150 matches by its stop, 150 to 250 by its start, 50 to 250 by spanning, and
            // 50 to 90 not at all; BETWEEN includes both ends.
            statement.bindLong(1, this.startTime);
            statement.bindLong(2, this.endTime);
            statement.bindLong(3, this.startTime);
            statement.bindLong(4, this.endTime);
            statement.bindLong(5, this.startTime);
            statement.bindLong(6, this.endTime);
            statement.bindText(7, this.playlistIdentifier);
            ArrayList<String> list = new ArrayList<>();
            while (statement.step()) {
                list.add(statement.getText(0));
            }
            return list;
        } finally {
            statement.close();
        }
    }
}
