package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import com.garrobex.app.models.Series;
import kotlin.coroutines.Continuation;

/**
 * Page source of SeriesDaoImpl's paged queries (series, kinds 0 to 5 map to StreamListQuery 7 to 12, one per sort order and filter). Each page is the
 * query with LIMIT and OFFSET, read into rows by StreamListQuery.
 */
public final class SeriesPagingSource extends LimitOffsetPagingSource<Series> {
    public final SeriesDaoImpl dao;
    public final int kind;

    public SeriesPagingSource(RoomRawQuery sourceQuery, SeriesDaoImpl dao, RoomDatabase db, String[] tables, int kind) {
        super(sourceQuery, db, tables);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    protected Object convertRows(RoomRawQuery limitOffsetQuery, int itemCount, Continuation continuation) {
        return DBUtil.performSuspending(getDb(), true, false, new StreamListQuery(limitOffsetQuery, 7 + this.kind), continuation);
    }
}
