/*
 * Runs one of two statements on a given connection, with value bound as its only argument: kind 0
 * reads a channel's insertion order, and any other kind deletes a series' episodes.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Statements with one int argument: kind 0 reads a channel's insertion order (null when the stream
 * id is unknown), kind 1 deletes the episodes of a series.
 */
public final class IntQuery implements Function1 {
    public final int value;
    public final int kind;

    public IntQuery(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        if (this.kind == 0) {
            SQLiteStatement statement = connection.prepare("SELECT insertionOrder FROM channels WHERE stream_id = ? LIMIT 1");
            try {
                statement.bindLong(1, this.value);
                // A missing row and a NULL column both return null, so the caller cannot tell them
                // apart.
                if (statement.step() && !statement.isNull(0)) {
                    // The long is narrowed to int, so a stored value outside int range wraps
                    // around.
                    return (int) statement.getLong(0);
                }
                return null;
            } finally {
                // The statement is closed on both return paths and when a step throws.
                statement.close();
            }
        }
        SQLiteStatement statement = connection.prepare("DELETE FROM episodes WHERE series_id = ?");
        try {
            statement.bindLong(1, this.value);
            // A single step runs the delete; no row count is read, so deleting zero rows goes
            // unreported.
            statement.step();
        } finally {
            statement.close();
        }
        return Unit.INSTANCE;
    }
}
