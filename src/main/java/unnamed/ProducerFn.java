/*
 * Maps a small int kind to one fixed SQL statement run on a Room SQLiteConnection, so a single
 * Function1 class serves several DAO operations. invoke casts its argument to the connection and
 * picks the statement. Statements whose rows are ignored go to execute, single-number results go
 * to count, and lists go to row readers. Each prepared statement is closed in a finally block, so
 * a failing step still releases it.
 */
package unnamed;

import androidx.room.RoomRawQuery;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs one fixed statement without arguments on a connection, chosen by kind: the table-wide
 * deletes and counts of the DAOs and the full channel and recently watched lists.
 */
public final class ProducerFn implements Function1 {
    /**
     * The selector is sparse: 0 to 3, 12 to 14 and 20 to 21 have their own statements, and any
     * other value, such as 4 or 99, falls to the episodes delete.
     */
    public final int kind;

    public ProducerFn(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0:
                return execute(connection, "DELETE FROM categories");
            case 1:
                return execute(connection, "DELETE FROM favorites");
            case 2:
                return execute(connection, "DELETE FROM recently_watched_items");
            case 3: {
                // Rows come newest first by timestamp; EntityRowReader must read all of them
                // inside the try, because the statement is closed as soon as it returns.
                SQLiteStatement statement = connection.prepare("SELECT * FROM recently_watched_items ORDER BY timestamp DESC");
                try {
                    return EntityRowReader.readRecentlyWatched(statement);
                } finally {
                    statement.close();
                }
            }
            case 12:
                // Channel rows are mapped by StreamListQuery's channel branch.
                return new StreamListQuery(new RoomRawQuery("SELECT * FROM channels"), 0).invoke(connection);
            case 13:
                return execute(connection, "DELETE FROM channels");
            case 14:
                return count(connection, "SELECT COUNT(*) FROM channels");
            case 20:
                return execute(connection, "DELETE FROM epg_entries_temp");
            case 21:
                return execute(connection, "DELETE FROM epg_entries");
            default:
                return execute(connection, "DELETE FROM episodes");
        }
    }

    /**
     * One step is enough for a DELETE to run to completion; Unit is returned so that the Function1
     * result is Kotlin's unit value.
     */
    static Object execute(SQLiteConnection connection, String sql) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }

    static Object count(SQLiteConnection connection, String sql) {
        SQLiteStatement statement = connection.prepare(sql);
        try {
            // The first column of the first row is narrowed from long to int, and a result with no
            // row gives 0; with 250 channels, step is true, getLong(0) is 250, and 250 is returned
            // boxed.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            statement.close();
        }
    }
}
