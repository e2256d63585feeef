package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.RoomRawQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.DBUtil;
import com.garrobex.app.models.Channel;
import kotlin.coroutines.Continuation;

/**
 * Page source of ChannelDaoImpl's paged queries (channels, kinds 0 to 5 map to StreamListQuery 0 to 5, one per sort order and filter). Each page is the
 * query with LIMIT and OFFSET, read into rows by StreamListQuery.
 */
public final class ChannelPagingSource extends LimitOffsetPagingSource<Channel> {
    public final ChannelDaoImpl dao;
    public final int kind;

    public ChannelPagingSource(RoomRawQuery sourceQuery, ChannelDaoImpl dao, RoomDatabase db, String[] tables, int kind) {
        super(sourceQuery, db, tables);
        this.dao = dao;
        this.kind = kind;
    }

    @Override
    protected Object convertRows(RoomRawQuery limitOffsetQuery, int itemCount, Continuation continuation) {
        return DBUtil.performSuspending(getDb(), true, false, new StreamListQuery(limitOffsetQuery, this.kind), continuation);
    }
}
