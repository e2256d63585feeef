/*
 * Wraps a bound range select as a Function1 over a connection. Rows are mapped by StreamListQuery
 * with mode 0, the same path ProducerFn uses for the unfiltered channel list.
 */
package unnamed;

import androidx.room.RoomRawQuery;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Channels of every playlist whose insertion order lies between min and max, both included.
 */
public final class RangeQuery implements Function1 {
    public final int min;
    public final int max;

    public RangeQuery(int min, int max) {
        this.min = min;
        this.max = max;
    }

    @Override
    public final Object invoke(Object connection) {
        // The binder fills the two placeholders in order, 1-based; min 10 and max 20 return rows
        // with insertionOrder 10 through 20, while min above max matches no row.
        RoomRawQuery query = new RoomRawQuery("SELECT * FROM channels WHERE insertionOrder BETWEEN ? AND ?", statement -> {
            statement.bindLong(1, this.min);
            statement.bindLong(2, this.max);
            return Unit.INSTANCE;
        });
        return new StreamListQuery(query, 0).invoke(connection);
    }
}
