/*
 * Room runs this on a connection it hands in, and a fresh list comes back for each call.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;

/**
 * Distinct channel ids of a playlist's EPG entries that start at or after startTime.
 */
public final class ChannelIdsDistinctQuery implements Function1 {
    public final String playlistIdentifier;
    public final long startTime;

    public ChannelIdsDistinctQuery(String playlistIdentifier, long startTime) {
        this.playlistIdentifier = playlistIdentifier;
        this.startTime = startTime;
    }

    @Override
    public final Object invoke(Object obj) {
        // The playlist binds at 1 and startTime at 2; the bound is inclusive, so an entry starting
        // exactly at startTime counts.
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT DISTINCT channelId FROM epg_entries WHERE playlistIdentifier = ? AND startTimestamp >= ?");
        try {
            statement.bindText(1, this.playlistIdentifier);
            statement.bindLong(2, this.startTime);
            ArrayList<String> list = new ArrayList<>();
            // step() returns false once rows run out, so no match yields an empty list rather than
            // null.
            while (statement.step()) {
                list.add(statement.getText(0));
            }
            return list;
        } finally {
            statement.close();
        }
    }
}
