/*
 * Room runs this function object on a connection for SQL whose IN list has one placeholder per
 * channel id. The caller passes size, which must equal the list's count so that the playlist lands
 * on the placeholder right after the last id.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Runs sql with the channel ids bound from 1 and the playlist after them. Kind 0 reads one nullable
 * long (a MAX), kind 1 executes a delete.
 */
public final class ChannelsChunkQuery implements Function1 {
    public final String sql;
    public final List channelIds;
    public final int size;
    public final String playlistIdentifier;
    public final int kind;

    public ChannelsChunkQuery(String sql, List channelIds, int size, String playlistIdentifier, int kind) {
        this.sql = sql;
        this.channelIds = channelIds;
        this.size = size;
        this.playlistIdentifier = playlistIdentifier;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare(this.sql);
        try {
            // For example, ids [a, b, c] with size 3 bind at 1, 2 and 3, and the playlist at 4.
            int index = 1;
            for (Object id : this.channelIds) {
                statement.bindText(index, (String) id);
                index++;
            }
            statement.bindText(this.size + 1, this.playlistIdentifier);
            if (this.kind == 0) {
                // No row, or a NULL result such as MAX over no rows, gives null rather than 0.
                if (statement.step() && !statement.isNull(0)) {
                    return statement.getLong(0);
                }
                return null;
            }
            // One step runs the delete; no changed-row count is returned.
            statement.step();
            return Unit.INSTANCE;
        } finally {
            statement.close();
        }
    }
}
