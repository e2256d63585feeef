/*
 * Runs one of twenty fixed SQLite code paths over the categories, channels, series, vod_streams
 * and epg_entries tables. The path is picked by the operation code given to the constructor, and
 * its only inputs are filter and playlistIdentifier. Codes that take a SQLiteConnection prepare
 * their own statement, bind filter as parameter 1 and playlistIdentifier as parameter 2, step it,
 * and close it in finally. They return a boxed int count, an ArrayList of models, or Unit. Codes
 * 3–5, 11–13 and 15–17 only bind values into a statement the caller prepared, leaving stepping and
 * closing to the caller. Every error leaves through rethrow.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.garrobex.app.models.Category;
import com.garrobex.app.models.Channel;
import com.garrobex.app.models.Series;
import com.garrobex.app.models.VodStream;

import java.util.ArrayList;

/**
 * All three fields are final, so one instance always repeats the same action. Each invoke on a
 * connection case prepares and closes a fresh statement, so the same instance can be invoked
 * again.
 */
public final class PlaylistStreamQuery implements Function1 {
    
    /**
     * Selects the branch in invoke. Values 0 to 18 pick the explicit cases, and every other value,
     * negatives included, falls to the default branch, which counts VOD streams.
     */
    public final int operation;
    
    /**
     * Bound with bindText as parameter 1 in every case. Depending on the operation it serves as a
     * category type, a category id, a LIKE pattern, or, in case 9, the playlist identifier written
     * into copied rows.
     */
    public final String filter;
    
    /**
     * Second input. The connection cases bind it once with bindText at parameter 2. The binder
     * cases write it into parameters 2, 3 and 4, using SQL NULL when it is null.
     */
    public final String playlistIdentifier;
    
    /**
     * The argument order differs from the field order: filter comes first, then
     * playlistIdentifier, then the operation code.
     */
    public PlaylistStreamQuery(String filter, String playlistIdentifier, int operation) {
        
        super();
        
        // These assignments are the only writes to the fields, so the values seen by invoke never
        // change after construction.
        this.operation = operation;
        this.filter = filter;
        this.playlistIdentifier = playlistIdentifier;
    }
    
    /**
     * Casts o to SQLiteConnection or SQLiteStatement according to operation. Passing the other
     * type throws ClassCastException before any SQL is prepared or bound.
     */
    @Override
    public final Object invoke(Object o) {
        // A single try wraps the whole switch, so a Throwable from any case reaches the same catch
        // block.
        try {
            switch (operation) {
                // Counts the categories of one type within one playlist.
                case 0: {
                    SQLiteConnection it = (SQLiteConnection) o;
                    // Calling getClass dereferences the connection, so a null argument fails here
                    // with NullPointerException before prepare runs.
                    it.getClass();
                    String sql = "SELECT COUNT(*) FROM categories WHERE type = ? AND playlistIdentifier = ?";
                    // Each invocation prepares its own statement; nothing is kept between calls.
                    final SQLiteStatement rawStmt = it.prepare(sql);
                    try {
                        SQLiteStatement statement = rawStmt;
                        
                        String value = filter;
                        // Parameter indexes are 1-based. Index 1 is the type placeholder and index
                        // 2 is the playlist placeholder, in the order they appear in the SQL.
                        statement.bindText(1, value);
                        
                        String value2 = playlistIdentifier;
                        statement.bindText(2, value2);
                        
                        int count;
                        // COUNT(*) always produces one row, so step is expected to return true.
                        // The else branch still yields 0 if no row comes back.
                        boolean hasChanged = statement.step();
                        if (hasChanged) {
                            
                            Long tmp = statement.getLong(0);
                            // The long is narrowed to int, which keeps only its low 32 bits. A
                            // count up to Integer.MAX_VALUE passes through unchanged.
                            count = (int) tmp.longValue();
                        } else {
                            
                            count = 0;
                        }
                        int result = count;
                        // The int is autoboxed to Integer, because invoke returns Object.
                        return (Object) result;
                    } finally {
                        // Closing in finally releases the statement on every exit, including a
                        // throw from a bind, step or getter.
                        rawStmt.close();
                    }
                }
                // Lists the categories of one type within one playlist as Category objects.
                case 1: {
                    SQLiteConnection it = (SQLiteConnection) o;
                    it.getClass();
                    // The ORDER BY makes the list follow insertionOrder. For example, rows stored
                    // with insertionOrder 2, 0 and 1 come back as 0, 1, 2.
                    String sql = "SELECT * FROM categories WHERE type = ? AND playlistIdentifier = ? ORDER BY insertionOrder ASC";
                    final SQLiteStatement rawStmt = it.prepare(sql);
                    try {
                        SQLiteStatement statement = rawStmt;
                        
                        String value = filter;
                        statement.bindText(1, value);
                        
                        int _idType;
                        int _nameType;
                        
                        String value2 = playlistIdentifier;
                        statement.bindText(2, value2);
                        
                        String value3;
                        value3 = "categoryId";
                        // Column positions are looked up by name once, before the row loop, so the
                        // column order of SELECT * does not matter. getColumnIndexOrThrow throws
                        // if a named column is absent from the result.
                        _idType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value3);
                        
                        String value4;
                        value4 = "categoryName";
                        _nameType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value4);
                        
                        String value5;
                        value5 = "parentId";
                        int _parentIdType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value5);
                        
                        String value6;
                        value6 = "isVisible";
                        int _isVisibleType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value6);
                        
                        String value7;
                        value7 = "itemCount";
                        int _itemCountType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value7);
                        
                        String value8;
                        value8 = "type";
                        int _typeType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value8);
                        
                        String value9;
                        value9 = "playlistIdentifier";
                        int _playlistIdentifierType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value9);
                        
                        String value17;
                        value17 = "insertionOrder";
                        int _insertionOrderType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value17);
                        
                        ArrayList items;
                        // The list starts empty, so a type or playlist with no matching categories
                        // yields an empty list, never null.
                        items = new ArrayList();
                        
                        while (true) {
                            // Each true step exposes the next row to the getters. A false step
                            // ends the loop once the result is exhausted.
                            boolean hasChanged = statement.step();
                            if (!hasChanged) {
                                break;
                            }
                            
                            // Every text column of a category is read with getText and no isNull
                            // check, unlike the nullable columns in the channel and stream
                            // mappings.
                            String _id = statement.getText(_idType);
                            
                            String _name = statement.getText(_nameType);
                            
                            Long tmp_a = statement.getLong(_parentIdType);
                            // parentId is read as a long and narrowed to int.
                            int _tmpParentId = (int) tmp_a.longValue();
                            
                            Long tmp_b = statement.getLong(_isVisibleType);
                            boolean _tmpIsVisible = false;
                            
                            // Any nonzero stored value maps to true. For example, 1 or 2 give true
                            // and 0 gives false.
                            _tmpIsVisible = ((int) tmp_b.longValue()) != 0;
                            
                            Long tmp_d = statement.getLong(_itemCountType);
                            int _tmpItemCount = (int) tmp_d.longValue();
                            
                            String _tmpType = statement.getText(_typeType);
                            
                            String _tmpPlaylistIdentifier = statement.getText(_playlistIdentifierType);
                            
                            Long tmp_g = statement.getLong(_insertionOrderType);
                            int _tmpInsertionOrder = (int) tmp_g.longValue();
                            
                            String id = _id;
                            
                            String name = _name;
                            
                            int parentId = _tmpParentId;
                            
                            boolean isVisible = _tmpIsVisible;
                            
                            int itemCount = _tmpItemCount;
                            
                            String type = _tmpType;
                            
                            String playlistIdentifier = _tmpPlaylistIdentifier;
                            
                            int insertionOrder = _tmpInsertionOrder;
                            
                            // The arguments follow the Category constructor order: id, name,
                            // parentId, isVisible, itemCount, type, playlistIdentifier,
                            // insertionOrder.
                            Category item = new Category(id, name, parentId, isVisible, itemCount, type, playlistIdentifier, insertionOrder);
                            items.add(item);
                        }
                        
                        Object result = items;
                        // Returned as a raw ArrayList whose elements are all Category objects.
                        return (Object) result;
                    } finally {
                        rawStmt.close();
                    }
                }
                // Deletes every category of the given type in the given playlist.
                case 2: {
                    SQLiteConnection it = (SQLiteConnection) o;
                    it.getClass();
                    String sql = "DELETE FROM categories WHERE type = ? AND playlistIdentifier = ?";
                    final SQLiteStatement rawStmt = it.prepare(sql);
                    try {
                        SQLiteStatement statement = rawStmt;
                        
                        String value = filter;
                        statement.bindText(1, value);
                        
                        String value2 = playlistIdentifier;
                        statement.bindText(2, value2);
                        
                        // One step runs the whole DELETE. Unit is returned whether zero or many
                        // rows were removed.
                        boolean hasChanged = statement.step();
                        return (Object) Unit.INSTANCE;
                    } finally {
                        rawStmt.close();
                    }
                }
                // Binds into a statement prepared by the caller: filter goes to parameter 1 and
                // playlistIdentifier to parameters 2, 3 and 4. The caller's SQL therefore needs at
                // least four placeholders.
                case 3: {
                    SQLiteStatement statement = (SQLiteStatement) o;
                    statement.getClass();
                    
                    String value = filter;
                    // filter goes through bindText with no null check, unlike the three
                    // playlistIdentifier slots below.
                    statement.bindText(1, value);
                    
                    String value2 = playlistIdentifier;
                    // A null identifier is written as SQL NULL, and a non-null one as text. The
                    // same rule repeats for slots 3 and 4.
                    if ((value2 == null)) {
                        statement.bindNull(2);
                    } else {
                        
                        String value3 = playlistIdentifier;
                        statement.bindText(2, value3);
                    }
                    String value4 = playlistIdentifier;
                    if ((value4 == null)) {
                        statement.bindNull(3);
                    } else {
                        
                        String value5 = playlistIdentifier;
                        statement.bindText(3, value5);
                    }
                    String value6 = playlistIdentifier;
                    if ((value6 == null)) {
                        statement.bindNull(4);
                    } else {
                        
                        String value7 = playlistIdentifier;
                        statement.bindText(4, value7);
                    }
                    // Returns Unit without stepping or closing the statement. Running it and
                    // releasing it stay with the caller that passed it in.
                    return (Object) Unit.INSTANCE;
                }
                // Binds exactly as case 3 does, slot for slot.
                case 4: {
                    SQLiteStatement statement = (SQLiteStatement) o;
                    statement.getClass();
                    
                    String value = filter;
                    statement.bindText(1, value);
                    
                    String value2 = playlistIdentifier;
                    if ((value2 == null)) {
                        statement.bindNull(2);
                    } else {
                        
                        String value3 = playlistIdentifier;
                        statement.bindText(2, value3);
                    }
                    String value4 = playlistIdentifier;
                    if ((value4 == null)) {
                        statement.bindNull(3);
                    } else {
                        
                        String value5 = playlistIdentifier;
                        statement.bindText(3, value5);
                    }
                    String value6 = playlistIdentifier;
                    if ((value6 == null)) {
                        statement.bindNull(4);
                    } else {
                        
                        String value7 = playlistIdentifier;
                        statement.bindText(4, value7);
                    }
                    return (Object) Unit.INSTANCE;
                }
                // Binds exactly as cases 3 and 4 do: filter first, then playlistIdentifier or NULL
                // three times.
                case 5: {
                    SQLiteStatement statement = (SQLiteStatement) o;
                    statement.getClass();
                    
                    String value = filter;
                    statement.bindText(1, value);
                    
                    String value2 = playlistIdentifier;
                    if ((value2 == null)) {
                        statement.bindNull(2);
                    } else {
                        
                        String value3 = playlistIdentifier;
                        statement.bindText(2, value3);
                    }
                    String value4 = playlistIdentifier;
                    if ((value4 == null)) {
                        statement.bindNull(3);
                    } else {
                        
                        String value5 = playlistIdentifier;
                        statement.bindText(3, value5);
                    }
                    String value6 = playlistIdentifier;
                    if ((value6 == null)) {
                        statement.bindNull(4);
                    } else {
                        
                        String value7 = playlistIdentifier;
                        statement.bindText(4, value7);
                    }
                    return (Object) Unit.INSTANCE;
                }
                // Loads every channel of one category within one playlist. The SQL has no ORDER
                // BY, so rows come in whatever order SQLite returns them.
                case 6: {
                    SQLiteConnection it = (SQLiteConnection) o;
                    it.getClass();
                    String sql = "SELECT * FROM channels WHERE category_id = ? AND playlistIdentifier = ?";
                    final SQLiteStatement rawStmt = it.prepare(sql);
                    try {
                        SQLiteStatement statement = rawStmt;
                        
                        // Parameter 1 is the category id, bound as text.
                        String value = filter;
                        statement.bindText(1, value);
                        
                        int _idType;
                        int _nameType;
                        int _streamIconType;
                        int _epgChannelIdType;
                        int _categoryIdType;
                        
                        String value2 = playlistIdentifier;
                        // Column names come from the prepared statement itself, so the lookups
                        // below need no step beforehand.
                        statement.bindText(2, value2);
                        
                        String value3;
                        value3 = "stream_id";
                        // Each index is resolved once here and reused for every row. A renamed
                        // column makes the lookup throw at this point rather than inside the loop.
                        _idType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value3);
                        
                        String value4;
                        value4 = "name";
                        _nameType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value4);
                        
                        String value5;
                        value5 = "stream_icon";
                        _streamIconType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value5);
                        
                        String value6;
                        value6 = "epg_channel_id";
                        _epgChannelIdType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value6);
                        
                        String value7;
                        value7 = "category_id";
                        _categoryIdType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value7);
                        
                        int _streamTypeType;
                        String value8;
                        value8 = "stream_type";
                        _streamTypeType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value8);
                        
                        int _urlType;
                        String value9;
                        value9 = "url";
                        _urlType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value9);
                        
                        int _insertionOrderType;
                        String value10;
                        value10 = "insertionOrder";
                        _insertionOrderType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value10);
                        
                        int _tvArchiveType;
                        String value11;
                        value11 = "tv_archive";
                        _tvArchiveType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value11);
                        
                        int _tvArchiveDurationType;
                        String value12;
                        value12 = "tv_archive_duration";
                        _tvArchiveDurationType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value12);
                        
                        int _playlistIdentifierType;
                        String value13;
                        value13 = "playlistIdentifier";
                        _playlistIdentifierType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value13);
                        
                        int _addedAtType;
                        String value14;
                        value14 = "added_at";
                        _addedAtType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value14);
                        
                        ArrayList items;
                        // Stays empty when no channel matches, so the caller receives an empty
                        // list.
                        items = new ArrayList();
                        
                        while (true) {
                            boolean hasChanged = statement.step();
                            if (!hasChanged) {
                                break;
                            }
                            
                            // Per-row locals are declared inside the loop, so no value carries
                            // over from the previous row.
                            String _streamIcon = null;
                            
                            // text is scratch space shared by several nullable columns. Each read
                            // is copied into its own local before the next branch overwrites it.
                            String text;
                            
                            Long tmp_a = statement.getLong(_idType);
                            // stream_id is read as a long and narrowed to int.
                            int _tmpStreamId = (int) tmp_a.longValue();
                            
                            String _tmpName = statement.getText(_nameType);
                            
                            // stream_icon, epg_channel_id, url and tv_archive_duration are checked
                            // with isNull and become Java null. The other columns are read
                            // directly.
                            if (statement.isNull(_streamIconType)) {
                                _streamIcon = null;
                            } else {
                                
                                text = statement.getText(_streamIconType);
                                _streamIcon = text;
                            }
                            
                            if (statement.isNull(_epgChannelIdType)) {
                                text = null;
                            } else {
                                
                                text = statement.getText(_epgChannelIdType);
                                
                            }
                            
                            // The value must be captured here, because the url branch below
                            // reassigns text.
                            String _tmpEpgChannelId = text;
                            
                            String _tmpCategoryId = statement.getText(_categoryIdType);
                            
                            String _tmpType = statement.getText(_streamTypeType);
                            
                            if (statement.isNull(_urlType)) {
                                text = null;
                            } else {
                                
                                text = statement.getText(_urlType);
                                
                            }
                            
                            // Captured before the tv_archive_duration branch reuses text.
                            String _tmpUrl = text;
                            
                            Long tmp_p = statement.getLong(_insertionOrderType);
                            int _tmpInsertionOrder = (int) tmp_p.longValue();
                            
                            Long tmp_q = statement.getLong(_tvArchiveType);
                            // tv_archive is read as a number and narrowed to int, with no null
                            // check.
                            int _tmpTvArchive = (int) tmp_q.longValue();
                            
                            if (statement.isNull(_tvArchiveDurationType)) {
                                text = null;
                            } else {
                                
                                text = statement.getText(_tvArchiveDurationType);
                                
                            }
                            
                            String _tmpTvArchiveDuration = text;
                            
                            String _tmpPlaylistIdentifier = statement.getText(_playlistIdentifierType);
                            
                            Long tmp_u = statement.getLong(_addedAtType);
                            // added_at stays a full long; it is not narrowed.
                            long _tmpAddedAt = tmp_u.longValue();
                            
                            // Twelve arguments in Channel constructor order. Swapping two adjacent
                            // String arguments would still compile but would put data in the wrong
                            // fields.
                            Channel item = new Channel(_tmpStreamId, _tmpName, _streamIcon, _tmpEpgChannelId, _tmpCategoryId, _tmpType, _tmpUrl, _tmpInsertionOrder, _tmpTvArchive, _tmpTvArchiveDuration, _tmpPlaylistIdentifier, _tmpAddedAt);
                            items.add(item);
                        }
                        
                        Object result = items;
                        return (Object) result;
                    } finally {
                        // Closed on every exit, including when a Channel constructor or a getter
                        // throws midway through the rows.
                        rawStmt.close();
                    }
                }
                // Searches channel names with LIKE within one playlist and stops after 100 rows.
                case 7: {
                    SQLiteConnection it = (SQLiteConnection) o;
                    it.getClass();
                    String sql = "SELECT * FROM channels WHERE name LIKE ? AND playlistIdentifier = ? LIMIT 100";
                    final SQLiteStatement rawStmt = it.prepare(sql);
                    try {
                        SQLiteStatement statement = rawStmt;
                        
                        String value = filter;
                        // filter is bound as-is, so any % or _ wildcards must already be part of
                        // it. Without them, LIKE matches the whole name, and SQLite compares ASCII
                        // letters case-insensitively by default.
                        statement.bindText(1, value);
                        
                        int _idType;
                        int _nameType;
                        int _streamIconType;
                        int _epgChannelIdType;
                        int _categoryIdType;
                        
                        String value2 = playlistIdentifier;
                        // Only channels of this playlist are searched.
                        statement.bindText(2, value2);
                        
                        String value3;
                        value3 = "stream_id";
                        // The column lookups repeat those of case 6 because both queries read the
                        // same table with SELECT *.
                        _idType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value3);
                        
                        String value4;
                        value4 = "name";
                        _nameType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value4);
                        
                        String value5;
                        value5 = "stream_icon";
                        _streamIconType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value5);
                        
                        String value6;
                        value6 = "epg_channel_id";
                        _epgChannelIdType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value6);
                        
                        String value7;
                        value7 = "category_id";
                        _categoryIdType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value7);
                        
                        int _streamTypeType;
                        String value8;
                        value8 = "stream_type";
                        _streamTypeType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value8);
                        
                        int _urlType;
                        String value9;
                        value9 = "url";
                        _urlType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value9);
                        
                        int _insertionOrderType;
                        String value10;
                        value10 = "insertionOrder";
                        _insertionOrderType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value10);
                        
                        int _tvArchiveType;
                        String value11;
                        value11 = "tv_archive";
                        _tvArchiveType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value11);
                        
                        int _tvArchiveDurationType;
                        String value12;
                        value12 = "tv_archive_duration";
                        _tvArchiveDurationType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value12);
                        
                        int _playlistIdentifierType;
                        String value13;
                        value13 = "playlistIdentifier";
                        _playlistIdentifierType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value13);
                        
                        int _addedAtType;
                        String value14;
                        value14 = "added_at";
                        _addedAtType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value14);
                        
                        ArrayList items;
                        items = new ArrayList();
                        
                        while (true) {
                            // The row mapping below repeats case 6, including the shared text
                            // scratch variable and the same nullable columns.
                            boolean hasChanged = statement.step();
                            if (!hasChanged) {
                                break;
                            }
                            
                            String _streamIcon = null;
                            
                            String text;
                            
                            Long tmp_a = statement.getLong(_idType);
                            int _tmpStreamId = (int) tmp_a.longValue();
                            
                            String _tmpName = statement.getText(_nameType);
                            
                            if (statement.isNull(_streamIconType)) {
                                _streamIcon = null;
                            } else {
                                
                                text = statement.getText(_streamIconType);
                                _streamIcon = text;
                            }
                            
                            if (statement.isNull(_epgChannelIdType)) {
                                text = null;
                            } else {
                                
                                text = statement.getText(_epgChannelIdType);
                                
                            }
                            
                            String _tmpEpgChannelId = text;
                            
                            String _tmpCategoryId = statement.getText(_categoryIdType);
                            
                            String _tmpType = statement.getText(_streamTypeType);
                            
                            if (statement.isNull(_urlType)) {
                                text = null;
                            } else {
                                
                                text = statement.getText(_urlType);
                                
                            }
                            
                            String _tmpUrl = text;
                            
                            Long tmp_p = statement.getLong(_insertionOrderType);
                            int _tmpInsertionOrder = (int) tmp_p.longValue();
                            
                            Long tmp_q = statement.getLong(_tvArchiveType);
                            int _tmpTvArchive = (int) tmp_q.longValue();
                            
                            if (statement.isNull(_tvArchiveDurationType)) {
                                text = null;
                            } else {
                                
                                text = statement.getText(_tvArchiveDurationType);
                                
                            }
                            
                            String _tmpTvArchiveDuration = text;
                            
                            String _tmpPlaylistIdentifier = statement.getText(_playlistIdentifierType);
                            
                            Long tmp_u = statement.getLong(_addedAtType);
                            long _tmpAddedAt = tmp_u.longValue();
                            
                            // Same Channel argument order as in case 6.
                            Channel item = new Channel(_tmpStreamId, _tmpName, _streamIcon, _tmpEpgChannelId, _tmpCategoryId, _tmpType, _tmpUrl, _tmpInsertionOrder, _tmpTvArchive, _tmpTvArchiveDuration, _tmpPlaylistIdentifier, _tmpAddedAt);
                            items.add(item);
                        }
                        
                        Object result = items;
                        return (Object) result;
                    } finally {
                        rawStmt.close();
                    }
                }
                // Counts the channels of one category within one playlist.
                case 8: {
                    SQLiteConnection it = (SQLiteConnection) o;
                    it.getClass();
                    String sql = "SELECT COUNT(*) FROM channels WHERE category_id = ? AND playlistIdentifier = ?";
                    final SQLiteStatement rawStmt = it.prepare(sql);
                    try {
                        SQLiteStatement statement = rawStmt;
                        
                        String value = filter;
                        statement.bindText(1, value);
                        
                        int count;
                        
                        String value2 = playlistIdentifier;
                        statement.bindText(2, value2);
                        
                        boolean hasChanged = statement.step();
                        if (hasChanged) {
                            
                            Long tmp = statement.getLong(0);
                            // The long count is narrowed to int as in case 0, and 0 is used when
                            // no row is returned.
                            count = (int) tmp.longValue();
                        } else {
                            
                            count = 0;
                        }
                        int result = count;
                        return (Object) result;
                    } finally {
                        rawStmt.close();
                    }
                }
                // Copies every EPG entry of the playlist named by playlistIdentifier into new rows
                // whose playlistIdentifier is filter. All other columns are copied unchanged.
                case 9: {
                    SQLiteConnection it = (SQLiteConnection) o;
                    it.getClass();
                    // The SQL text carries leading and trailing newlines and spaces, which SQLite
                    // ignores.
                    String sql = "\n        INSERT INTO epg_entries (id, epgId, title, lang, `start`, `end`, description, channelId, startTimestamp, stopTimestamp, nowPlaying, hasArchive, playlistIdentifier)\n        SELECT id, epgId, title, lang, `start`, `end`, description, channelId, startTimestamp, stopTimestamp, nowPlaying, hasArchive, ?\n        FROM epg_entries\n        WHERE playlistIdentifier = ?\n    ";
                    final SQLiteStatement rawStmt = it.prepare(sql);
                    try {
                        SQLiteStatement statement = rawStmt;
                        
                        String value = filter;
                        // Parameter 1 sits in the SELECT list, so it becomes the
                        // playlistIdentifier value written into each new row.
                        statement.bindText(1, value);
                        
                        String value2 = playlistIdentifier;
                        // Parameter 2 sits in the WHERE clause and picks the source rows.
                        statement.bindText(2, value2);
                        
                        // A single step executes the whole INSERT ... SELECT, however many rows it
                        // copies.
                        boolean hasChanged = statement.step();
                        return (Object) Unit.INSTANCE;
                    } finally {
                        rawStmt.close();
                    }
                }
                // Searches series names with LIKE within one playlist, returning at most 100
                // Series objects.
                case 10: {
                    SQLiteConnection it = (SQLiteConnection) o;
                    it.getClass();
                    String sql = "SELECT * FROM series WHERE name LIKE ? AND playlistIdentifier = ? LIMIT 100";
                    final SQLiteStatement rawStmt = it.prepare(sql);
                    try {
                        SQLiteStatement statement = rawStmt;
                        
                        String value = filter;
                        // As in case 7, the pattern is bound exactly as given, with no wildcards
                        // added.
                        statement.bindText(1, value);
                        
                        int _seriesIdType;
                        int _nameType;
                        int _coverType;
                        
                        String value2 = playlistIdentifier;
                        statement.bindText(2, value2);
                        
                        String value3;
                        int _categoryIdType;
                        value3 = "series_id";
                        // series_id, not stream_id, is the key column for this table.
                        _seriesIdType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value3);
                        
                        String value4;
                        value4 = "name";
                        _nameType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value4);
                        
                        String value5;
                        value5 = "cover";
                        _coverType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value5);
                        
                        String value6;
                        value6 = "category_id";
                        _categoryIdType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value6);
                        
                        String value7;
                        value7 = "playlistIdentifier";
                        int _playlistIdentifierType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value7);
                        
                        int _addedAtType;
                        String value8;
                        value8 = "added_at";
                        _addedAtType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value8);
                        
                        int _insertionOrderType;
                        String value9;
                        value9 = "insertionOrder";
                        _insertionOrderType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value9);
                        
                        ArrayList items;
                        items = new ArrayList();
                        
                        while (true) {
                            boolean hasChanged = statement.step();
                            if (!hasChanged) {
                                break;
                            }
                            
                            String _cover = null;
                            
                            String text;
                            
                            Long tmp_a = statement.getLong(_seriesIdType);
                            int _tmpSeriesId = (int) tmp_a.longValue();
                            
                            String _tmpName = statement.getText(_nameType);
                            
                            // cover is the only column checked with isNull in this mapping. The
                            // rest are read directly, so a NULL in them is not mapped to Java null
                            // here.
                            if (statement.isNull(_coverType)) {
                                _cover = null;
                            } else {
                                
                                text = statement.getText(_coverType);
                                _cover = text;
                            }
                            
                            String _tmpCategoryId = statement.getText(_categoryIdType);
                            
                            String _tmpPlaylistIdentifier = statement.getText(_playlistIdentifierType);
                            
                            Long tmp_h = statement.getLong(_addedAtType);
                            long _tmpAddedAt = tmp_h.longValue();
                            
                            Long tmp_i = statement.getLong(_insertionOrderType);
                            // insertionOrder is narrowed to int, while added_at above stays a
                            // long.
                            int _tmpInsertionOrder = (int) tmp_i.longValue();
                            
                            int seriesId = _tmpSeriesId;
                            
                            String name = _tmpName;
                            
                            String cover = _cover;
                            
                            String categoryId = _tmpCategoryId;
                            
                            String playlistIdentifier = _tmpPlaylistIdentifier;
                            
                            long addedAt = _tmpAddedAt;
                            
                            int insertionOrder = _tmpInsertionOrder;
                            
                            // The arguments follow the Series constructor order: seriesId, name,
                            // cover, categoryId, playlistIdentifier, addedAt, insertionOrder.
                            Series item = new Series(seriesId, name, cover, categoryId, playlistIdentifier, addedAt, insertionOrder);
                            items.add(item);
                        }
                        
                        Object result = items;
                        return (Object) result;
                    } finally {
                        rawStmt.close();
                    }
                }
                // Binder with the same layout as case 3: filter in slot 1 and playlistIdentifier,
                // or NULL, in slots 2 to 4. The caller steps and closes the statement.
                case 11: {
                    SQLiteStatement statement = (SQLiteStatement) o;
                    statement.getClass();
                    
                    String value = filter;
                    statement.bindText(1, value);
                    
                    String value2 = playlistIdentifier;
                    if ((value2 == null)) {
                        statement.bindNull(2);
                    } else {
                        
                        String value3 = playlistIdentifier;
                        statement.bindText(2, value3);
                    }
                    String value4 = playlistIdentifier;
                    if ((value4 == null)) {
                        statement.bindNull(3);
                    } else {
                        
                        String value5 = playlistIdentifier;
                        statement.bindText(3, value5);
                    }
                    String value6 = playlistIdentifier;
                    if ((value6 == null)) {
                        statement.bindNull(4);
                    } else {
                        
                        String value7 = playlistIdentifier;
                        statement.bindText(4, value7);
                    }
                    return (Object) Unit.INSTANCE;
                }
                // Binds the same four slots as case 11.
                case 12: {
                    SQLiteStatement statement = (SQLiteStatement) o;
                    statement.getClass();
                    
                    String value = filter;
                    statement.bindText(1, value);
                    
                    String value2 = playlistIdentifier;
                    if ((value2 == null)) {
                        statement.bindNull(2);
                    } else {
                        
                        String value3 = playlistIdentifier;
                        statement.bindText(2, value3);
                    }
                    String value4 = playlistIdentifier;
                    if ((value4 == null)) {
                        statement.bindNull(3);
                    } else {
                        
                        String value5 = playlistIdentifier;
                        statement.bindText(3, value5);
                    }
                    String value6 = playlistIdentifier;
                    if ((value6 == null)) {
                        statement.bindNull(4);
                    } else {
                        
                        String value7 = playlistIdentifier;
                        statement.bindText(4, value7);
                    }
                    return (Object) Unit.INSTANCE;
                }
                // Binds the same four slots as cases 11 and 12.
                case 13: {
                    SQLiteStatement statement = (SQLiteStatement) o;
                    statement.getClass();
                    
                    String value = filter;
                    statement.bindText(1, value);
                    
                    String value2 = playlistIdentifier;
                    if ((value2 == null)) {
                        statement.bindNull(2);
                    } else {
                        
                        String value3 = playlistIdentifier;
                        statement.bindText(2, value3);
                    }
                    String value4 = playlistIdentifier;
                    if ((value4 == null)) {
                        statement.bindNull(3);
                    } else {
                        
                        String value5 = playlistIdentifier;
                        statement.bindText(3, value5);
                    }
                    String value6 = playlistIdentifier;
                    if ((value6 == null)) {
                        statement.bindNull(4);
                    } else {
                        
                        String value7 = playlistIdentifier;
                        statement.bindText(4, value7);
                    }
                    return (Object) Unit.INSTANCE;
                }
                // Counts the series of one category within one playlist.
                case 14: {
                    SQLiteConnection it = (SQLiteConnection) o;
                    it.getClass();
                    String sql = "SELECT COUNT(*) FROM series WHERE category_id = ? AND playlistIdentifier = ?";
                    final SQLiteStatement rawStmt = it.prepare(sql);
                    try {
                        SQLiteStatement statement = rawStmt;
                        
                        String value = filter;
                        statement.bindText(1, value);
                        
                        int count;
                        
                        String value2 = playlistIdentifier;
                        statement.bindText(2, value2);
                        
                        boolean hasChanged = statement.step();
                        // As in the other count cases, a missing row gives 0 instead of an
                        // exception.
                        if (hasChanged) {
                            
                            Long tmp = statement.getLong(0);
                            count = (int) tmp.longValue();
                        } else {
                            
                            count = 0;
                        }
                        int result = count;
                        return (Object) result;
                    } finally {
                        rawStmt.close();
                    }
                }
                // Binder identical to case 3: one text slot, then three nullable identifier slots.
                case 15: {
                    SQLiteStatement statement = (SQLiteStatement) o;
                    statement.getClass();
                    
                    String value = filter;
                    statement.bindText(1, value);
                    
                    String value2 = playlistIdentifier;
                    if ((value2 == null)) {
                        statement.bindNull(2);
                    } else {
                        
                        String value3 = playlistIdentifier;
                        statement.bindText(2, value3);
                    }
                    String value4 = playlistIdentifier;
                    if ((value4 == null)) {
                        statement.bindNull(3);
                    } else {
                        
                        String value5 = playlistIdentifier;
                        statement.bindText(3, value5);
                    }
                    String value6 = playlistIdentifier;
                    if ((value6 == null)) {
                        statement.bindNull(4);
                    } else {
                        
                        String value7 = playlistIdentifier;
                        statement.bindText(4, value7);
                    }
                    return (Object) Unit.INSTANCE;
                }
                // Same four bindings as case 15.
                case 16: {
                    SQLiteStatement statement = (SQLiteStatement) o;
                    statement.getClass();
                    
                    String value = filter;
                    statement.bindText(1, value);
                    
                    String value2 = playlistIdentifier;
                    if ((value2 == null)) {
                        statement.bindNull(2);
                    } else {
                        
                        String value3 = playlistIdentifier;
                        statement.bindText(2, value3);
                    }
                    String value4 = playlistIdentifier;
                    if ((value4 == null)) {
                        statement.bindNull(3);
                    } else {
                        
                        String value5 = playlistIdentifier;
                        statement.bindText(3, value5);
                    }
                    String value6 = playlistIdentifier;
                    if ((value6 == null)) {
                        statement.bindNull(4);
                    } else {
                        
                        String value7 = playlistIdentifier;
                        statement.bindText(4, value7);
                    }
                    return (Object) Unit.INSTANCE;
                }
                // Same four bindings as cases 15 and 16; nothing is stepped or closed here.
                case 17: {
                    SQLiteStatement statement = (SQLiteStatement) o;
                    statement.getClass();
                    
                    String value = filter;
                    statement.bindText(1, value);
                    
                    String value2 = playlistIdentifier;
                    if ((value2 == null)) {
                        statement.bindNull(2);
                    } else {
                        
                        String value3 = playlistIdentifier;
                        statement.bindText(2, value3);
                    }
                    String value4 = playlistIdentifier;
                    if ((value4 == null)) {
                        statement.bindNull(3);
                    } else {
                        
                        String value5 = playlistIdentifier;
                        statement.bindText(3, value5);
                    }
                    String value6 = playlistIdentifier;
                    if ((value6 == null)) {
                        statement.bindNull(4);
                    } else {
                        
                        String value7 = playlistIdentifier;
                        statement.bindText(4, value7);
                    }
                    return (Object) Unit.INSTANCE;
                }
                // Searches VOD stream names with LIKE within one playlist, returning at most 100
                // VodStream objects.
                case 18: {
                    SQLiteConnection it = (SQLiteConnection) o;
                    it.getClass();
                    String sql = "SELECT * FROM vod_streams WHERE name LIKE ? AND playlistIdentifier = ? LIMIT 100";
                    final SQLiteStatement rawStmt = it.prepare(sql);
                    try {
                        SQLiteStatement statement = rawStmt;
                        
                        String value = filter;
                        // The name pattern is bound unchanged, as in the other LIKE searches.
                        statement.bindText(1, value);
                        
                        int _idType;
                        int _nameType;
                        int _streamIconType;
                        int _containerExtensionType;
                        int _durationType;
                        
                        String value2 = playlistIdentifier;
                        statement.bindText(2, value2);
                        
                        String value3;
                        value3 = "stream_id";
                        // The columns are looked up in the order the VodStream constructor needs
                        // them, with url last.
                        _idType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value3);
                        
                        String value4;
                        value4 = "name";
                        _nameType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value4);
                        
                        String value5;
                        value5 = "stream_icon";
                        _streamIconType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value5);
                        
                        String value6;
                        int _categoryIdType;
                        value6 = "category_id";
                        _categoryIdType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value6);
                        
                        String value7;
                        value7 = "container_extension";
                        _containerExtensionType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value7);
                        
                        String value8;
                        value8 = "duration";
                        _durationType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value8);
                        
                        String value9;
                        value9 = "playlistIdentifier";
                        int _playlistIdentifierType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value9);
                        
                        int _addedAtType;
                        String value10;
                        value10 = "added_at";
                        _addedAtType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value10);
                        
                        int _insertionOrderType;
                        String value11;
                        value11 = "insertionOrder";
                        _insertionOrderType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value11);
                        
                        int _urlType;
                        String value12;
                        value12 = "url";
                        _urlType = SQLiteStatementUtil.getColumnIndexOrThrow(statement, value12);
                        
                        ArrayList items;
                        items = new ArrayList();
                        
                        while (true) {
                            boolean hasChanged = statement.step();
                            if (!hasChanged) {
                                break;
                            }
                            
                            // Every text column except playlistIdentifier is nullable in this
                            // mapping, name included, unlike the channel and series mappings.
                            String _categoryId = null;
                            
                            String text;
                            
                            Long tmp_a = statement.getLong(_idType);
                            int _tmpStreamId = (int) tmp_a.longValue();
                            
                            String _name = null;
                            // A NULL name becomes Java null, so a VodStream can carry no name.
                            if (statement.isNull(_nameType)) {
                                _name = null;
                            } else {
                                
                                text = statement.getText(_nameType);
                                _name = text;
                            }
                            
                            String _streamIcon = null;
                            if (statement.isNull(_streamIconType)) {
                                _streamIcon = null;
                            } else {
                                
                                text = statement.getText(_streamIconType);
                                _streamIcon = text;
                            }
                            
                            if (statement.isNull(_categoryIdType)) {
                                _categoryId = null;
                            } else {
                                
                                text = statement.getText(_categoryIdType);
                                _categoryId = text;
                            }
                            
                            String _containerExtension = null;
                            if (statement.isNull(_containerExtensionType)) {
                                _containerExtension = null;
                            } else {
                                
                                text = statement.getText(_containerExtensionType);
                                _containerExtension = text;
                            }
                            
                            String _duration = null;
                            if (statement.isNull(_durationType)) {
                                _duration = null;
                            } else {
                                
                                text = statement.getText(_durationType);
                                _duration = text;
                            }
                            
                            String _tmpPlaylistIdentifier = statement.getText(_playlistIdentifierType);
                            
                            Long tmp_k = statement.getLong(_addedAtType);
                            long _tmpAddedAt = tmp_k.longValue();
                            
                            Long tmp_l = statement.getLong(_insertionOrderType);
                            int _tmpInsertionOrder = (int) tmp_l.longValue();
                            
                            // The url stays in text and is read only when the object is built
                            // below, so text must not be reassigned between here and there.
                            if (statement.isNull(_urlType)) {
                                text = null;
                            } else {
                                
                                text = statement.getText(_urlType);
                                
                            }
                            
                            int streamId = _tmpStreamId;
                            
                            String name = _name;
                            
                            String streamIcon = _streamIcon;
                            
                            String categoryId = _categoryId;
                            
                            String containerExtension = _containerExtension;
                            
                            String duration = _duration;
                            
                            String playlistIdentifier = _tmpPlaylistIdentifier;
                            
                            long addedAt = _tmpAddedAt;
                            
                            int insertionOrder = _tmpInsertionOrder;
                            
                            // Picks up the url left in text by the last isNull branch.
                            String url = text;
                            
                            // The arguments follow the VodStream constructor order: streamId,
                            // name, streamIcon, categoryId, containerExtension, duration,
                            // playlistIdentifier, addedAt, insertionOrder, url.
                            VodStream item = new VodStream(streamId, name, streamIcon, categoryId, containerExtension, duration, playlistIdentifier, addedAt, insertionOrder, url);
                            items.add(item);
                        }
                        
                        Object result = items;
                        return (Object) result;
                    } finally {
                        rawStmt.close();
                    }
                }
                // Reached for any operation code not listed above. It counts the VOD streams of
                // one category within one playlist.
                default: {
                    SQLiteConnection it = (SQLiteConnection) o;
                    it.getClass();
                    String sql = "SELECT COUNT(*) FROM vod_streams WHERE category_id = ? AND playlistIdentifier = ?";
                    final SQLiteStatement rawStmt = it.prepare(sql);
                    try {
                        SQLiteStatement statement = rawStmt;
                        
                        String value = filter;
                        statement.bindText(1, value);
                        
                        int count;
                        
                        String value2 = playlistIdentifier;
                        statement.bindText(2, value2);
                        
                        boolean hasChanged = statement.step();
                        // Same pattern as the other counts: one expected row, 0 as the fallback,
                        // narrowed to int.
                        if (hasChanged) {
                            
                            Long tmp = statement.getLong(0);
                            count = (int) tmp.longValue();
                        } else {
                            
                            count = 0;
                        }
                        int result = count;
                        return (Object) result;
                    } finally {
                        rawStmt.close();
                    }
                }
            }
        } catch (Throwable t) {
            // rethrow never returns normally. The throw keyword only tells the compiler that this
            // path ends here, so invoke needs no return after the catch.
            throw rethrow(t);
        }
    }
    
    // Passes any exception from the statement calls through unchanged, checked or not.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so invoke needs no throws clause.
        // The cast is erased at runtime, so checked throwables still propagate.
        throw (T) thrown;
    }
}
