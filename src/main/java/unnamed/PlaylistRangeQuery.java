/*
 * Builds a Room raw query for one playlist's channels within an insertion-order window, binds its
 * parameters, and runs it on the connection this function is invoked with through StreamListQuery.
 */
package unnamed;

import androidx.room.RoomRawQuery;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Channels of one playlist whose insertion order lies between min and max, both included.
 */
public final class PlaylistRangeQuery implements Function1 {
    public final String playlistIdentifier;
    public final int min;
    public final int max;

    public PlaylistRangeQuery(String playlistIdentifier, int min, int max) {
        this.playlistIdentifier = playlistIdentifier;
        this.min = min;
        this.max = max;
    }

    @Override
    public final Object invoke(Object connection) {
        // Parameters bind by position, so the order must match the placeholders: min, max, then
        // the playlist id. For example, min 0 and max 49 selects at most 50 rows.
        RoomRawQuery query = new RoomRawQuery("SELECT * FROM channels WHERE insertionOrder BETWEEN ? AND ? AND playlistIdentifier = ?", statement -> {
            statement.bindLong(1, this.min);
            statement.bindLong(2, this.max);
            statement.bindText(3, this.playlistIdentifier);
            return Unit.INSTANCE;
        });
        // Execution and row mapping are delegated to StreamListQuery kind 0 on the same
        // connection.
        return new StreamListQuery(query, 0).invoke(connection);
    }
}
