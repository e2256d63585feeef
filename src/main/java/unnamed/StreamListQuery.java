/*
 * Maps the rows of one raw SQL query onto app model objects, packaged as a Kotlin Function1 so
 * that a database layer can call invoke with a connection. invoke switches on queryType: values 0
 * to 5 build a list of Channel, 7 to 12 a list of Series, 13 to 17 and every other value a list of
 * VodStream, and 6 returns a single int. Every list branch prepares the SQL held by request on the
 * given connection, applies request's binding function, resolves the columns by name, steps
 * through all rows and closes the statement in a finally block. Anything thrown inside invoke is
 * rethrown as is through sneakyThrow.
 */
package unnamed;

import androidx.room.RoomRawQuery;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import com.garrobex.app.models.Channel;
import com.garrobex.app.models.Series;
import com.garrobex.app.models.VodStream;

import java.util.ArrayList;

/**
 * A Function1 that reads one query result into a list of Channel, Series or VodStream
 * objects, or into a count, depending on queryType. Both fields are final, so one instance always
 * performs the same mapping.
 */
public final class StreamListQuery implements Function1 {
    /**
     * Selects the branch in invoke. Only 0 to 17 have their own cases; any other number, negative
     * ones included, falls to the default VodStream mapping. A wrong value therefore does not fail
     * by itself, but it throws from getColumnIndexOrThrow if the result lacks one of the VodStream
     * columns.
     */
    public final int queryType;
    /**
     * Source of both the SQL text and the binding function. Both are read afresh on every call to
     * invoke, so calling it twice runs the query twice and returns two separate lists.
     */
    public final RoomRawQuery request;

    /**
     * Stores the arguments without checks. A null request is only noticed when invoke first calls
     * a method on it, and the resulting NullPointerException then leaves through sneakyThrow.
     */
    public StreamListQuery(RoomRawQuery request, int queryType) {
        this.queryType = queryType;
        this.request = request;
    }

    /**
     * Reached only from case 9 of invoke. Runs the request on the connection and returns an
     * ArrayList of Series built from seven columns, one element per row in the order the statement
     * yields them. Any exception propagates out of this method to the catch in invoke.
     */
    private final Object readSeriesListOne(Object conn) throws Exception {
        // The cast throws ClassCastException if invoke was handed a statement rather than a
        // connection.
        SQLiteConnection conn2 = (SQLiteConnection) conn;
        // The SQL text is taken from request on every call and not cached, so the instance holds
        // no statement between calls.
        String sql = this.request.getSql();
        SQLiteStatement cursor = conn2.prepare(sql);
        // Values must be bound after prepare and before the first step, since stepping executes
        // the statement with whatever parameters are bound at that moment.
        this.request.getBindingFunction().invoke(cursor);
        try {
            // Columns are looked up by name, so their order in the SELECT list does not matter. If
            // one is absent, the lookup throws before any row is read, and the finally block still
            // closes the statement.
            int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "series_id");
            int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
            int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "cover");
            int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
            int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
            int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
            int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
            // A query that matches nothing yields an empty list, never null.
            ArrayList result = new ArrayList();
            // step moves to the next row and returns false once the rows are exhausted, so each
            // iteration sees exactly one row; with zero rows the body never runs.
            while (cursor.step()) {
                // The id is stored as a 64-bit integer and narrowed to int, which keeps only the
                // low 32 bits: a stored 4294967297 arrives as 1.
                int val0 = (int) cursor.getLong(col0);
                String val1 = cursor.getText(col1);
                // cover is the only column of this mapping tested for SQL NULL; a NULL becomes a
                // Java null, otherwise its text is used. name, category_id and playlistIdentifier
                // are read without that check.
                String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                String val3 = cursor.getText(col3);
                String val4 = cursor.getText(col4);
                // added_at stays a long and so keeps the full 64-bit range, unlike the two int
                // columns.
                long val5 = cursor.getLong(col5);
                // insertionOrder is narrowed to int in the same way as the id.
                int val6 = (int) cursor.getLong(col6);
                // Arguments are passed positionally in the same order the columns were looked up.
                // name, cover, category_id and playlistIdentifier are all Strings, so swapping two
                // of them would still compile but mix up the fields.
                result.add(new Series(val0, val1, val2, val3, val4, val5, val6));
            }
            // The list is returned while the statement is still open; the finally block closes it
            // right after, which does not affect the list because every value was already read
            // into Series objects.
            return result;
        } finally {
            // Runs whether the loop finishes or a lookup or read throws, releasing the prepared
            // statement before the list or the exception leaves the method.
            cursor.close();
        }
    }

    /**
     * Reached only from case 10. Reads the same seven columns into Series, with the same null
     * handling and narrowing as readSeriesListOne, so a change to the Series mapping made in one
     * of these methods does not reach the others.
     */
    private final Object readSeriesListTwo(Object conn) throws Exception {
        SQLiteConnection conn2 = (SQLiteConnection) conn;
        String sql = this.request.getSql();
        SQLiteStatement cursor = conn2.prepare(sql);
        this.request.getBindingFunction().invoke(cursor);
        try {
            int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "series_id");
            int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
            int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "cover");
            int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
            int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
            int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
            int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
            ArrayList result = new ArrayList();
            while (cursor.step()) {
                int val0 = (int) cursor.getLong(col0);
                String val1 = cursor.getText(col1);
                String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                String val3 = cursor.getText(col3);
                String val4 = cursor.getText(col4);
                long val5 = cursor.getLong(col5);
                int val6 = (int) cursor.getLong(col6);
                result.add(new Series(val0, val1, val2, val3, val4, val5, val6));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reached only from case 11; it follows the same statement lifecycle and Series mapping as
     * readSeriesListOne and returns a fresh list on every call.
     */
    private final Object readSeriesListThree(Object conn) throws Exception {
        SQLiteConnection conn2 = (SQLiteConnection) conn;
        String sql = this.request.getSql();
        SQLiteStatement cursor = conn2.prepare(sql);
        this.request.getBindingFunction().invoke(cursor);
        try {
            int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "series_id");
            int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
            int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "cover");
            int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
            int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
            int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
            int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
            ArrayList result = new ArrayList();
            while (cursor.step()) {
                int val0 = (int) cursor.getLong(col0);
                String val1 = cursor.getText(col1);
                String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                String val3 = cursor.getText(col3);
                String val4 = cursor.getText(col4);
                long val5 = cursor.getLong(col5);
                int val6 = (int) cursor.getLong(col6);
                result.add(new Series(val0, val1, val2, val3, val4, val5, val6));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reached only from case 12 and reads rows exactly as readSeriesListOne does. The returned
     * list is a raw ArrayList typed as Object, so callers must cast it themselves.
     */
    private final Object readSeriesListFour(Object conn) throws Exception {
        SQLiteConnection conn2 = (SQLiteConnection) conn;
        String sql = this.request.getSql();
        SQLiteStatement cursor = conn2.prepare(sql);
        this.request.getBindingFunction().invoke(cursor);
        try {
            int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "series_id");
            int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
            int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "cover");
            int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
            int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
            int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
            int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
            ArrayList result = new ArrayList();
            while (cursor.step()) {
                int val0 = (int) cursor.getLong(col0);
                String val1 = cursor.getText(col1);
                String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                String val3 = cursor.getText(col3);
                String val4 = cursor.getText(col4);
                long val5 = cursor.getLong(col5);
                int val6 = (int) cursor.getLong(col6);
                result.add(new Series(val0, val1, val2, val3, val4, val5, val6));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reached only from case 13. Returns an ArrayList of VodStream built from ten columns per row,
     * using the same prepare, bind, step and close sequence as the Series readers.
     */
    private final Object readVodStreamListOne(Object conn) throws Exception {
        SQLiteConnection conn2 = (SQLiteConnection) conn;
        String sql = this.request.getSql();
        SQLiteStatement cursor = conn2.prepare(sql);
        this.request.getBindingFunction().invoke(cursor);
        try {
            // All ten lookups finish before the first step, so a result missing any of these names
            // throws without producing a partial list.
            int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_id");
            int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
            int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_icon");
            int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
            int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "container_extension");
            int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "duration");
            int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
            int col7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
            int col8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
            int col9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "url");
            ArrayList result = new ArrayList();
            while (cursor.step()) {
                int val0 = (int) cursor.getLong(col0);
                // Unlike in the Series and Channel mappings, name is tested for NULL here, as are
                // stream_icon, category_id, container_extension, duration and url.
                String val1 = cursor.isNull(col1) ? null : cursor.getText(col1);
                String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                String val3 = cursor.isNull(col3) ? null : cursor.getText(col3);
                String val4 = cursor.isNull(col4) ? null : cursor.getText(col4);
                // duration is read as text, not as a number, so whatever is stored is passed on as
                // a String, or as null for SQL NULL.
                String val5 = cursor.isNull(col5) ? null : cursor.getText(col5);
                // playlistIdentifier is the only text column of this mapping read without an
                // isNull check.
                String val6 = cursor.getText(col6);
                // added_at is kept as a full long, while insertionOrder on the next line is
                // narrowed to int; for example, a stored 2147483648 would arrive as -2147483648.
                long val7 = cursor.getLong(col7);
                int val8 = (int) cursor.getLong(col8);
                // url is looked up last and passed last, matching the ten-parameter VodStream
                // constructor position by position.
                String val9 = cursor.isNull(col9) ? null : cursor.getText(col9);
                result.add(new VodStream(val0, val1, val2, val3, val4, val5, val6, val7, val8, val9));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reached only from case 14. It has the same column set, null handling and narrowing as
     * readVodStreamListOne.
     */
    private final Object readVodStreamListTwo(Object conn) throws Exception {
        SQLiteConnection conn2 = (SQLiteConnection) conn;
        String sql = this.request.getSql();
        SQLiteStatement cursor = conn2.prepare(sql);
        this.request.getBindingFunction().invoke(cursor);
        try {
            int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_id");
            int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
            int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_icon");
            int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
            int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "container_extension");
            int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "duration");
            int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
            int col7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
            int col8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
            int col9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "url");
            ArrayList result = new ArrayList();
            while (cursor.step()) {
                int val0 = (int) cursor.getLong(col0);
                String val1 = cursor.isNull(col1) ? null : cursor.getText(col1);
                String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                String val3 = cursor.isNull(col3) ? null : cursor.getText(col3);
                String val4 = cursor.isNull(col4) ? null : cursor.getText(col4);
                String val5 = cursor.isNull(col5) ? null : cursor.getText(col5);
                String val6 = cursor.getText(col6);
                long val7 = cursor.getLong(col7);
                int val8 = (int) cursor.getLong(col8);
                String val9 = cursor.isNull(col9) ? null : cursor.getText(col9);
                result.add(new VodStream(val0, val1, val2, val3, val4, val5, val6, val7, val8, val9));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reached only from case 15. Like the other VodStream readers, it throws from the column
     * lookup when the result lacks any of the ten named columns, closing the statement first.
     */
    private final Object readVodStreamListThree(Object conn) throws Exception {
        SQLiteConnection conn2 = (SQLiteConnection) conn;
        String sql = this.request.getSql();
        SQLiteStatement cursor = conn2.prepare(sql);
        this.request.getBindingFunction().invoke(cursor);
        try {
            int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_id");
            int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
            int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_icon");
            int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
            int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "container_extension");
            int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "duration");
            int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
            int col7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
            int col8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
            int col9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "url");
            ArrayList result = new ArrayList();
            while (cursor.step()) {
                int val0 = (int) cursor.getLong(col0);
                String val1 = cursor.isNull(col1) ? null : cursor.getText(col1);
                String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                String val3 = cursor.isNull(col3) ? null : cursor.getText(col3);
                String val4 = cursor.isNull(col4) ? null : cursor.getText(col4);
                String val5 = cursor.isNull(col5) ? null : cursor.getText(col5);
                String val6 = cursor.getText(col6);
                long val7 = cursor.getLong(col7);
                int val8 = (int) cursor.getLong(col8);
                String val9 = cursor.isNull(col9) ? null : cursor.getText(col9);
                result.add(new VodStream(val0, val1, val2, val3, val4, val5, val6, val7, val8, val9));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reached only from case 16, with the same VodStream mapping and statement lifecycle as
     * readVodStreamListOne.
     */
    private final Object readVodStreamListFour(Object conn) throws Exception {
        SQLiteConnection conn2 = (SQLiteConnection) conn;
        String sql = this.request.getSql();
        SQLiteStatement cursor = conn2.prepare(sql);
        this.request.getBindingFunction().invoke(cursor);
        try {
            int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_id");
            int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
            int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_icon");
            int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
            int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "container_extension");
            int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "duration");
            int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
            int col7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
            int col8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
            int col9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "url");
            ArrayList result = new ArrayList();
            while (cursor.step()) {
                int val0 = (int) cursor.getLong(col0);
                String val1 = cursor.isNull(col1) ? null : cursor.getText(col1);
                String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                String val3 = cursor.isNull(col3) ? null : cursor.getText(col3);
                String val4 = cursor.isNull(col4) ? null : cursor.getText(col4);
                String val5 = cursor.isNull(col5) ? null : cursor.getText(col5);
                String val6 = cursor.getText(col6);
                long val7 = cursor.getLong(col7);
                int val8 = (int) cursor.getLong(col8);
                String val9 = cursor.isNull(col9) ? null : cursor.getText(col9);
                result.add(new VodStream(val0, val1, val2, val3, val4, val5, val6, val7, val8, val9));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * Reached only from case 17. The default branch of invoke inlines the same VodStream mapping
     * for every queryType that has no case of its own.
     */
    private final Object readVodStreamListFive(Object conn) throws Exception {
        SQLiteConnection conn2 = (SQLiteConnection) conn;
        String sql = this.request.getSql();
        SQLiteStatement cursor = conn2.prepare(sql);
        this.request.getBindingFunction().invoke(cursor);
        try {
            int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_id");
            int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
            int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_icon");
            int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
            int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "container_extension");
            int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "duration");
            int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
            int col7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
            int col8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
            int col9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "url");
            ArrayList result = new ArrayList();
            while (cursor.step()) {
                int val0 = (int) cursor.getLong(col0);
                String val1 = cursor.isNull(col1) ? null : cursor.getText(col1);
                String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                String val3 = cursor.isNull(col3) ? null : cursor.getText(col3);
                String val4 = cursor.isNull(col4) ? null : cursor.getText(col4);
                String val5 = cursor.isNull(col5) ? null : cursor.getText(col5);
                String val6 = cursor.getText(col6);
                long val7 = cursor.getLong(col7);
                int val8 = (int) cursor.getLong(col8);
                String val9 = cursor.isNull(col9) ? null : cursor.getText(col9);
                result.add(new VodStream(val0, val1, val2, val3, val4, val5, val6, val7, val8, val9));
            }
            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * conn must be a SQLiteConnection in every case except 6, where it must already be a SQLiteStatement.
     * Passing the other kind fails with ClassCastException, which reaches the caller unwrapped
     * through sneakyThrow.
     */
    @Override
    public final Object invoke(Object conn) {
        // Wraps every branch, so that any Throwable, including those from the binding function or
        // the casts, goes to the single catch below.
        try {
            // Each case returns from inside its block, so no case falls through into the next;
            // cases 9 to 17 hand off to the private readers above.
            switch (this.queryType) {
                // Cases 0 to 5 all read Channel rows with the same twelve columns and the same
                // null handling, each on whatever SQL request carries.
                case 0: {
                    SQLiteConnection conn2 = (SQLiteConnection) conn;
                    String sql = this.request.getSql();
                    // prepare compiles the SQL on this connection; the statement it returns is the
                    // one closed in the finally block of this case.
                    SQLiteStatement cursor = conn2.prepare(sql);
                    this.request.getBindingFunction().invoke(cursor);
                    try {
                        // All twelve lookups happen before the first step, so a missing column
                        // fails without reading any row.
                        int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_id");
                        int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                        int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_icon");
                        int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "epg_channel_id");
                        int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
                        int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_type");
                        int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "url");
                        int col7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
                        // tv_archive is read as a number and narrowed to int, while
                        // tv_archive_duration below is read as text.
                        int col8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "tv_archive");
                        int col9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "tv_archive_duration");
                        int col10 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
                        int col11 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
                        // A fresh list for each call; zero rows give an empty list.
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                        int val0 = (int) cursor.getLong(col0);
                        // name, category_id, stream_type and playlistIdentifier are read without
                        // an isNull check; stream_icon, epg_channel_id, url and
                        // tv_archive_duration map SQL NULL to null.
                        String val1 = cursor.getText(col1);
                        String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                        String val3 = cursor.isNull(col3) ? null : cursor.getText(col3);
                        String val4 = cursor.getText(col4);
                        String val5 = cursor.getText(col5);
                        String val6 = cursor.isNull(col6) ? null : cursor.getText(col6);
                        // insertionOrder and tv_archive keep only the low 32 bits of the stored
                        // value, as with the id.
                        int val7 = (int) cursor.getLong(col7);
                        int val8 = (int) cursor.getLong(col8);
                        // tv_archive_duration is read as text even though tv_archive is read as a
                        // number.
                        String val9 = cursor.isNull(col9) ? null : cursor.getText(col9);
                        String val10 = cursor.getText(col10);
                        // added_at remains a long and is passed as the final constructor argument.
                        long val11 = cursor.getLong(col11);
                            // Channel takes its twelve arguments in the order the columns were
                            // looked up. This places insertionOrder eighth, while Series and
                            // VodStream take it near the end of their argument lists.
                            result.add(new Channel(val0, val1, val2, val3, val4, val5, val6, val7, val8, val9, val10, val11));
                        }
                        return result;
                    } finally {
                        // Closes the statement on both the return path and the exception path of
                        // this case.
                        cursor.close();
                    }
                }
                // Same Channel mapping as case 0, applied to whatever query request carries.
                case 1: {
                    SQLiteConnection conn2 = (SQLiteConnection) conn;
                    String sql = this.request.getSql();
                    SQLiteStatement cursor = conn2.prepare(sql);
                    this.request.getBindingFunction().invoke(cursor);
                    try {
                        int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_id");
                        int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                        int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_icon");
                        int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "epg_channel_id");
                        int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
                        int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_type");
                        int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "url");
                        int col7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
                        int col8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "tv_archive");
                        int col9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "tv_archive_duration");
                        int col10 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
                        int col11 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                        int val0 = (int) cursor.getLong(col0);
                        String val1 = cursor.getText(col1);
                        String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                        String val3 = cursor.isNull(col3) ? null : cursor.getText(col3);
                        String val4 = cursor.getText(col4);
                        String val5 = cursor.getText(col5);
                        String val6 = cursor.isNull(col6) ? null : cursor.getText(col6);
                        int val7 = (int) cursor.getLong(col7);
                        int val8 = (int) cursor.getLong(col8);
                        String val9 = cursor.isNull(col9) ? null : cursor.getText(col9);
                        String val10 = cursor.getText(col10);
                        long val11 = cursor.getLong(col11);
                            result.add(new Channel(val0, val1, val2, val3, val4, val5, val6, val7, val8, val9, val10, val11));
                        }
                        return result;
                    } finally {
                        cursor.close();
                    }
                }
                // Same as case 0: twelve columns are looked up by name, rows are collected into a
                // new list, and the statement is closed in finally.
                case 2: {
                    SQLiteConnection conn2 = (SQLiteConnection) conn;
                    String sql = this.request.getSql();
                    SQLiteStatement cursor = conn2.prepare(sql);
                    this.request.getBindingFunction().invoke(cursor);
                    try {
                        int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_id");
                        int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                        int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_icon");
                        int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "epg_channel_id");
                        int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
                        int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_type");
                        int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "url");
                        int col7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
                        int col8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "tv_archive");
                        int col9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "tv_archive_duration");
                        int col10 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
                        int col11 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                        int val0 = (int) cursor.getLong(col0);
                        String val1 = cursor.getText(col1);
                        String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                        String val3 = cursor.isNull(col3) ? null : cursor.getText(col3);
                        String val4 = cursor.getText(col4);
                        String val5 = cursor.getText(col5);
                        String val6 = cursor.isNull(col6) ? null : cursor.getText(col6);
                        int val7 = (int) cursor.getLong(col7);
                        int val8 = (int) cursor.getLong(col8);
                        String val9 = cursor.isNull(col9) ? null : cursor.getText(col9);
                        String val10 = cursor.getText(col10);
                        long val11 = cursor.getLong(col11);
                            result.add(new Channel(val0, val1, val2, val3, val4, val5, val6, val7, val8, val9, val10, val11));
                        }
                        return result;
                    } finally {
                        cursor.close();
                    }
                }
                // Same Channel mapping and statement lifecycle as case 0.
                case 3: {
                    SQLiteConnection conn2 = (SQLiteConnection) conn;
                    String sql = this.request.getSql();
                    SQLiteStatement cursor = conn2.prepare(sql);
                    this.request.getBindingFunction().invoke(cursor);
                    try {
                        int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_id");
                        int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                        int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_icon");
                        int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "epg_channel_id");
                        int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
                        int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_type");
                        int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "url");
                        int col7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
                        int col8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "tv_archive");
                        int col9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "tv_archive_duration");
                        int col10 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
                        int col11 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                        int val0 = (int) cursor.getLong(col0);
                        String val1 = cursor.getText(col1);
                        String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                        String val3 = cursor.isNull(col3) ? null : cursor.getText(col3);
                        String val4 = cursor.getText(col4);
                        String val5 = cursor.getText(col5);
                        String val6 = cursor.isNull(col6) ? null : cursor.getText(col6);
                        int val7 = (int) cursor.getLong(col7);
                        int val8 = (int) cursor.getLong(col8);
                        String val9 = cursor.isNull(col9) ? null : cursor.getText(col9);
                        String val10 = cursor.getText(col10);
                        long val11 = cursor.getLong(col11);
                            result.add(new Channel(val0, val1, val2, val3, val4, val5, val6, val7, val8, val9, val10, val11));
                        }
                        return result;
                    } finally {
                        cursor.close();
                    }
                }
                // Same Channel mapping and statement lifecycle as case 0.
                case 4: {
                    SQLiteConnection conn2 = (SQLiteConnection) conn;
                    String sql = this.request.getSql();
                    SQLiteStatement cursor = conn2.prepare(sql);
                    this.request.getBindingFunction().invoke(cursor);
                    try {
                        int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_id");
                        int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                        int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_icon");
                        int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "epg_channel_id");
                        int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
                        int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_type");
                        int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "url");
                        int col7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
                        int col8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "tv_archive");
                        int col9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "tv_archive_duration");
                        int col10 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
                        int col11 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                        int val0 = (int) cursor.getLong(col0);
                        String val1 = cursor.getText(col1);
                        String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                        String val3 = cursor.isNull(col3) ? null : cursor.getText(col3);
                        String val4 = cursor.getText(col4);
                        String val5 = cursor.getText(col5);
                        String val6 = cursor.isNull(col6) ? null : cursor.getText(col6);
                        int val7 = (int) cursor.getLong(col7);
                        int val8 = (int) cursor.getLong(col8);
                        String val9 = cursor.isNull(col9) ? null : cursor.getText(col9);
                        String val10 = cursor.getText(col10);
                        long val11 = cursor.getLong(col11);
                            result.add(new Channel(val0, val1, val2, val3, val4, val5, val6, val7, val8, val9, val10, val11));
                        }
                        return result;
                    } finally {
                        cursor.close();
                    }
                }
                // Same Channel mapping and statement lifecycle as case 0, the last of the six
                // Channel cases.
                case 5: {
                    SQLiteConnection conn2 = (SQLiteConnection) conn;
                    String sql = this.request.getSql();
                    SQLiteStatement cursor = conn2.prepare(sql);
                    this.request.getBindingFunction().invoke(cursor);
                    try {
                        int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_id");
                        int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                        int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_icon");
                        int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "epg_channel_id");
                        int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
                        int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_type");
                        int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "url");
                        int col7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
                        int col8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "tv_archive");
                        int col9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "tv_archive_duration");
                        int col10 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
                        int col11 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                        int val0 = (int) cursor.getLong(col0);
                        String val1 = cursor.getText(col1);
                        String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                        String val3 = cursor.isNull(col3) ? null : cursor.getText(col3);
                        String val4 = cursor.getText(col4);
                        String val5 = cursor.getText(col5);
                        String val6 = cursor.isNull(col6) ? null : cursor.getText(col6);
                        int val7 = (int) cursor.getLong(col7);
                        int val8 = (int) cursor.getLong(col8);
                        String val9 = cursor.isNull(col9) ? null : cursor.getText(col9);
                        String val10 = cursor.getText(col10);
                        long val11 = cursor.getLong(col11);
                            result.add(new Channel(val0, val1, val2, val3, val4, val5, val6, val7, val8, val9, val10, val11));
                        }
                        return result;
                    } finally {
                        cursor.close();
                    }
                }
                // The only branch whose result is not a list: it returns a boxed int.
                case 6: {
                    // Single-value count query: the argument is already a cursor.
                    SQLiteStatement c = (SQLiteStatement) conn;
                    // Bindings are applied straight to the given statement; this branch neither
                    // prepares nor closes it, and only binds and reads.
                    this.request.getBindingFunction().invoke(c);
                    // Only the first column of the first row is read. A count query returning one
                    // row with 42 gives 42, a result with no row gives 0, and any rows after the
                    // first are ignored.
                    return c.step() ? c.getInt(0) : 0;
                }
                // Cases 7 and 8 inline the same Series mapping that readSeriesListOne to
                // readSeriesListFour perform, so the Series column handling is repeated in six
                // places.
                case 7: {
                    SQLiteConnection conn2 = (SQLiteConnection) conn;
                    String sql = this.request.getSql();
                    SQLiteStatement cursor = conn2.prepare(sql);
                    this.request.getBindingFunction().invoke(cursor);
                    try {
                        int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "series_id");
                        int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                        int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "cover");
                        int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
                        int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
                        int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
                        int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                        int val0 = (int) cursor.getLong(col0);
                        String val1 = cursor.getText(col1);
                        // cover, the only nullable column of this mapping, becomes null when the
                        // stored value is SQL NULL.
                        String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                        String val3 = cursor.getText(col3);
                        String val4 = cursor.getText(col4);
                        long val5 = cursor.getLong(col5);
                        int val6 = (int) cursor.getLong(col6);
                            result.add(new Series(val0, val1, val2, val3, val4, val5, val6));
                        }
                        return result;
                    } finally {
                        cursor.close();
                    }
                }
                // Same Series mapping as case 7, returning a new list for each call.
                case 8: {
                    SQLiteConnection conn2 = (SQLiteConnection) conn;
                    String sql = this.request.getSql();
                    SQLiteStatement cursor = conn2.prepare(sql);
                    this.request.getBindingFunction().invoke(cursor);
                    try {
                        int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "series_id");
                        int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                        int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "cover");
                        int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
                        int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
                        int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
                        int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                        int val0 = (int) cursor.getLong(col0);
                        String val1 = cursor.getText(col1);
                        String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                        String val3 = cursor.getText(col3);
                        String val4 = cursor.getText(col4);
                        long val5 = cursor.getLong(col5);
                        int val6 = (int) cursor.getLong(col6);
                            result.add(new Series(val0, val1, val2, val3, val4, val5, val6));
                        }
                        return result;
                    } finally {
                        cursor.close();
                    }
                }
                // Cases 9 to 12 delegate to the Series readers; their results have the same
                // element type as those of cases 7 and 8.
                case 9: {
                    return readSeriesListOne(conn);
                }
                case 10: {
                    return readSeriesListTwo(conn);
                }
                case 11: {
                    return readSeriesListThree(conn);
                }
                case 12: {
                    return readSeriesListFour(conn);
                }
                // Cases 13 to 17 delegate to the VodStream readers, each returning a list shaped
                // like the default branch's.
                case 13: {
                    return readVodStreamListOne(conn);
                }
                case 14: {
                    return readVodStreamListTwo(conn);
                }
                case 15: {
                    return readVodStreamListThree(conn);
                }
                case 16: {
                    return readVodStreamListFour(conn);
                }
                case 17: {
                    return readVodStreamListFive(conn);
                }
                // Catches every queryType outside 0 to 17, for example 18 or -1, and reads the
                // rows as VodStream with the same ten columns as the VodStream readers.
                default: {
                    // As in the other list branches, a statement passed here instead of a
                    // connection fails this cast.
                    SQLiteConnection conn2 = (SQLiteConnection) conn;
                    String sql = this.request.getSql();
                    SQLiteStatement cursor = conn2.prepare(sql);
                    this.request.getBindingFunction().invoke(cursor);
                    try {
                        int col0 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_id");
                        int col1 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "name");
                        int col2 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "stream_icon");
                        int col3 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "category_id");
                        int col4 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "container_extension");
                        int col5 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "duration");
                        int col6 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "playlistIdentifier");
                        int col7 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "added_at");
                        int col8 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "insertionOrder");
                        int col9 = SQLiteStatementUtil.getColumnIndexOrThrow(cursor, "url");
                        ArrayList result = new ArrayList();
                        while (cursor.step()) {
                        int val0 = (int) cursor.getLong(col0);
                        String val1 = cursor.isNull(col1) ? null : cursor.getText(col1);
                        String val2 = cursor.isNull(col2) ? null : cursor.getText(col2);
                        String val3 = cursor.isNull(col3) ? null : cursor.getText(col3);
                        String val4 = cursor.isNull(col4) ? null : cursor.getText(col4);
                        String val5 = cursor.isNull(col5) ? null : cursor.getText(col5);
                        String val6 = cursor.getText(col6);
                        long val7 = cursor.getLong(col7);
                        int val8 = (int) cursor.getLong(col8);
                        // url is nullable and goes last, matching readVodStreamListOne.
                        String val9 = cursor.isNull(col9) ? null : cursor.getText(col9);
                            result.add(new VodStream(val0, val1, val2, val3, val4, val5, val6, val7, val8, val9));
                        }
                        return result;
                    } finally {
                        cursor.close();
                    }
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns normally. Its RuntimeException return type lets this line
            // use throw, which tells the compiler that invoke cannot fall off its end here.
            // Checked exceptions, such as those declared by the readers, pass out without
            // wrapping.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is unchecked and erased, so it performs no runtime check.
        // At the call site T is inferred as an unchecked type, which is why invoke needs no throws
        // clause.
        throw (T) thrown;
    }
}
