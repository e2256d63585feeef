/*
 * Runs one of two fixed statements on the SQLiteConnection it is invoked with: kind 25 deletes all
 * vod_streams rows, and any other kind returns their count.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.jvm.functions.Function1;

/**
 * Table-wide statements of VodDao: kind 25 deletes every movie, 26 counts them.
 */
public final class VodQuery implements Function1 {
    public final int kind;

    public VodQuery(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        if (this.kind == 25) {
            return ProducerFn.execute(connection, "DELETE FROM vod_streams");
        }
        return ProducerFn.count(connection, "SELECT COUNT(*) FROM vod_streams");
    }
}
