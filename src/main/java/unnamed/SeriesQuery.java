/*
 * Runs one of two fixed SQL statements through ProducerFn on the SQLiteConnection passed to
 * invoke, chosen by kind, and returns what ProducerFn returns.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

/**
 * Table-wide statements of SeriesDao: kind 16 deletes every series, 17 counts them.
 */
public final class SeriesQuery implements Function1 {
    public final int kind;

    public SeriesQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Only 16 deletes; every other value, not just 17, runs the count.
        if (this.kind == 16) {
            return ProducerFn.execute(connection, "DELETE FROM series");
        }
        return ProducerFn.count(connection, "SELECT COUNT(*) FROM series");
    }
}
