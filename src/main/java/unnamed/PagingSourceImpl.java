package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import com.garrobex.app.models.VodStream;
import kotlin.coroutines.Continuation;

/**
 * Page source of VodDaoImpl's paged queries (movies, kinds 0 to 5 map to StreamListQuery 13 to 18, one per sort order and filter). Each page is the
 * query with LIMIT and OFFSET, read into rows by StreamListQuery.
 */
public final class PagingSourceImpl extends LimitOffsetPagingSource<VodStream> {
    public final VodDaoImpl dao;
    public final int kind;

    public PagingSourceImpl(RoomRawQuery sourceQuery, VodDaoImpl dao, RoomDatabase db, String[] tables, int kind) {
        super(sourceQuery, db, tables);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    protected Object convertRows(RoomRawQuery limitOffsetQuery, int itemCount, Continuation continuation) {
        return DBUtil.performSuspending(getDb(), true, false, new StreamListQuery(limitOffsetQuery, 13 + this.kind), continuation);
    }
}
