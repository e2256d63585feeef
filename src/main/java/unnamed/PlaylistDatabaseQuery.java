/*
 * Runs one of many fixed SQLite statements against the invoke argument, scoped by a single text
 * value stored in the instance. Each SQL case casts the argument, prepares its statement, binds
 * the stored text to the only placeholder, steps through rows mapping columns into model objects,
 * and closes the statement in a finally block. Reads return a list, one object or null, or an
 * Integer count; deletes and the insert-select return Unit. Two ids do no database work: one logs
 * a message and one merges strings. Any throwable escapes unchanged through sneakyThrow.
 */
package unnamed;

import kotlin.text.StringsKt;
import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.garrobex.app.models.Channel;
import com.garrobex.app.models.ChannelEpgInfo;
import com.garrobex.app.models.Favorite;
import com.garrobex.app.models.Series;
import com.garrobex.app.models.SeriesLite;
import com.garrobex.app.models.VodLite;
import com.garrobex.app.models.VodStream;

import java.util.ArrayList;

/**
 * Each instance runs one fixed query chosen by queryId, and playlistIdentifier is the only bound
 * argument. Cases 12, 13 and 15 bind it as a row id, and cases 20 and 21 use it as plain text. The
 * connection's type also depends on queryId: SQLiteConnection for the SQL cases, Void for 20 and
 * String for 21. A mismatched type throws ClassCastException.
 */
public final class PlaylistDatabaseQuery implements Function1 {
   /**
    * Bound as text in every SQL case, even where the column is an id, and used as a plain string
    * operand in the two non-SQL cases.
    */
   public final String playlistIdentifier;
   /**
    * Picks the switch case; an id with no case of its own, such as 14 or a negative value, runs
    * the default delete on vod_streams.
    */
   public final int queryId;
   
   /**
    * Stores both values as given; nothing is checked here, so a wrong id or null text only shows
    * up when invoke runs.
    */
   public PlaylistDatabaseQuery( String currentString, int queryId) {
      this.queryId = queryId;
      this.playlistIdentifier = currentString;
   }
   
   @Override
   public Object invoke( Object connection) {
      // The catch covers the whole switch so that checked exceptions from the SQLite calls can
      // leave invoke, which declares none.
      try {
         int queryId = this.queryId;
         // Holds read results; stays null for a single-row query that finds no row.
         Object resTest = null;
         // Write-only cases return Unit.INSTANCE and the read cases return
         // their result.
         Unit normalVal = Unit.INSTANCE;
         String currentString = this.playlistIdentifier;
         switch (queryId) {
            case 0: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               // getClass() only forces a NullPointerException on a null connection before any SQL
               // is prepared; the same idiom recurs in each case.
               conn.getClass();
               String sql = "SELECT * FROM channels WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  // Placeholders are 1-based, so index 1 is the single question mark.
                  stmt.bindText(1, currentString);
                  // Column indices are resolved by name once, before the row loop;
                  // getColumnIndexOrThrow throws if a named column is missing from the result, so
                  // a schema change fails here instead of reading the wrong column.
                  var idxOriginalId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "stream_id");
                  var idxName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "name");
                  var idxIcon = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "stream_icon");
                  var idxEpgChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "epg_channel_id");
                  var idxCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "category_id");
                  var idxType = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "stream_type");
                  var idxUrl = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "url");
                  var idxInsertionOrder = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "insertionOrder");
                  var idxTvArchive = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tv_archive");
                  var idxTvArchiveDuration = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tv_archive_duration");
                  var idxPlaylistID = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "playlistIdentifier");
                  var idxAddedAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "added_at");
                  var dest = new ArrayList();
                  // step() returns true for each row and false when rows run out; an empty result
                  // gives an empty list, never null.
                  for (; stmt.step();) {
                     // Integer columns are read as long and narrowed to int for the model; a value
                     // beyond int range wraps, e.g. 4294967297 becomes 1.
                     var origId = stmt.getLong(idxOriginalId) ;
                     var name = stmt.getText( idxName);
                     // url, icon, epg channel id and archive duration are read only after an
                     // isNull check, so a NULL column becomes a Java null.
                     var url = stmt.isNull(idxUrl) ? null : stmt.getText(idxUrl);
                     var isNull = stmt.isNull(idxIcon);
                     String icon = isNull ? null : stmt.getText(idxIcon);
                     isNull = stmt.isNull(idxEpgChannelId);
                     String epgChannelId = isNull ? null : stmt.getText(idxEpgChannelId);
                     var categoryId = stmt.getText( idxCategoryId);
                     var type = stmt.getText( idxType);
                     var insertionOrder = stmt.getLong(idxInsertionOrder);
                     var tvArchive = stmt.getLong(idxTvArchive);
                     isNull = stmt.isNull(idxTvArchiveDuration);
                     String tvArchiveDuration = isNull ? null : stmt.getText(idxTvArchiveDuration);
                     var playlistIdentifier = stmt.getText(idxPlaylistID);
                     var addedAt = stmt.getLong(idxAddedAt);
                     // Argument order must match the Channel constructor; stream_id,
                     // insertionOrder and tv_archive are all narrowed to int.
                     var item = new Channel(((int) origId), name, icon, epgChannelId, categoryId, type, 
                        url, ((int) insertionOrder), ((int) tvArchive), tvArchiveDuration, playlistIdentifier, addedAt);
                     dest.add( item);
                  }
                  resTest = dest;
               } finally {
                  stmt.close();
               }
               return resTest;
            }
            case 1: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // One step executes the delete; a playlist with no rows deletes nothing and still
               // returns Unit.
               String sql = "DELETE FROM channels WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  stmt.step();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 2: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // The WHERE clause drops NULL and empty ids, so each returned string is non-empty;
               // duplicates are kept because there is no DISTINCT.
               String sql = "SELECT epg_channel_id FROM channels WHERE playlistIdentifier = ? AND epg_channel_id IS NOT NULL AND epg_channel_id != ''";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  var dest = new ArrayList();
                  for (; stmt.step();) {
                     // Column 0 is the only selected column.
                     var selectedItem = stmt.getText(0);
                     dest.add( selectedItem);
                  }
                  resTest = dest;
               } finally {
                  stmt.close();
               }
               return resTest;
            }
            case 3: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Positional columns: 0 is stream_id, narrowed to int, and 1 is epg_channel_id,
               // which may be NULL.
               String sql = "SELECT stream_id, epg_channel_id FROM channels WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  var dest = new ArrayList();
                  for (; stmt.step();) {
                     var origId = stmt.getLong(0) ;
                     var isNull = stmt.isNull(1);
                     String epgChannelId = isNull ? null : stmt.getText(1);
                     var item = new ChannelEpgInfo((int) origId, epgChannelId);
                     dest.add( item);
                  }
                  resTest = dest;
               } finally {
                  stmt.close();
               }
               return resTest;
            }
            case 4: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // COUNT(*) without GROUP BY yields exactly one row, so the zero branch below is
               // only a guard.
               String sql = "SELECT COUNT(*) FROM channels WHERE playlistIdentifier = ?";
               final var stmtx = conn.prepare(sql);
               try {
                  stmtx.bindText(1, currentString);
                  boolean hasRow = stmtx.step();
                  int count;
                  if (hasRow) {
                     count = (int) stmtx.getLong(0);
                  } else {
                     count = 0;
                  }
                  // Returning from inside try still runs the finally block, so the statement is
                  // closed before the boxed count leaves.
                  return Integer.valueOf(count);
               } finally {
                  stmtx.close();
               }
            }
            case 5: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Same counting steps as the channel count, over epg_entries.
               String sql = "SELECT COUNT(*) FROM epg_entries WHERE playlistIdentifier = ?";
               final var stmtx = conn.prepare(sql);
               try {
                  stmtx.bindText(1, currentString);
                  boolean hasRow = stmtx.step();
                  int count;
                  if (hasRow) {
                     count = (int) stmtx.getLong(0);
                  } else {
                     count = 0;
                  }
                  return Integer.valueOf(count);
               } finally {
                  stmtx.close();
               }
            }
            case 6: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // MAX over no matching rows gives one row holding NULL, so a playlist without
               // entries returns null; only a non-null maximum is boxed into a Long.
               String sql = "SELECT MAX(stopTimestamp) FROM epg_entries WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  if (stmt.step()) {
                     if (stmt.isNull(0)) {
                        resTest = null;
                     } else {
                        resTest = Long.valueOf(stmt.getLong(0));
                     }
                  }
                  return resTest;
               } finally {
                  stmt.close();
               }
            }
            case 7: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Copies this playlist's rows from epg_entries_temp into epg_entries in one
               // statement; INSERT OR REPLACE overwrites any row that collides on a primary or
               // unique key instead of failing, and the temp rows are left in place.
               String sql = "INSERT OR REPLACE INTO epg_entries (id, epgId, title, lang, `start`, `end`, description, channelId, startTimestamp, stopTimestamp, nowPlaying, hasArchive, playlistIdentifier) SELECT id, epgId, title, lang, `start`, `end`, description, channelId, startTimestamp, stopTimestamp, nowPlaying, hasArchive, playlistIdentifier FROM epg_entries_temp WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  stmt.step();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 8: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Clears all EPG entries for the playlist; returns Unit whether or not rows
               // existed.
               String sql = "DELETE FROM epg_entries WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  stmt.step();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 9: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Clears all episodes for the playlist in a single step.
               String sql = "DELETE FROM episodes WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  stmt.step();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 10: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Clears all favorites for the playlist in a single step.
               String sql = "DELETE FROM favorites WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  stmt.step();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 11: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Newest favorites first; this table uses camelCase column names such as streamId
               // and serverUrl, so each index is looked up by that exact name.
               String sql = "SELECT * FROM favorites WHERE playlistIdentifier = ? ORDER BY timestamp DESC";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  var idxId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                  var idxOriginalId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "streamId");
                  var idxName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "name");
                  var idxIcon = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "streamIcon");
                  var idxCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "categoryId");
                  var idxType = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "type");
                  var idxUrl = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "serverUrl");
                  var idxUsername = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "username");
                  var idxPassword = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "password");
                  var idxAddedAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "timestamp");
                  var idxExtension = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "containerExtension");
                  var idxEpgChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "epgChannelId");
                  var idxTvArchive = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tv_archive");
                  var idxPlaylistID = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "playlistIdentifier");
                  var dest = new ArrayList();
                  for (; stmt.step();) {
                     // The favorite id is read as text, while streamId is narrowed to int.
                     var id = stmt.getText(idxId);
                     var origId = stmt.getLong(idxOriginalId) ;
                     var name = stmt.getText( idxName);
                     var added = stmt.getLong(idxAddedAt);
                     var isNull = stmt.isNull(idxCategoryId);
                     String categoryId = isNull ? null : stmt.getText(idxCategoryId);
                     isNull = stmt.isNull(idxIcon);
                     String icon = isNull ? null : stmt.getText(idxIcon);
                     isNull = stmt.isNull(idxExtension);
                     String containerExtension = isNull ? null : stmt.getText(idxExtension);
                     // Here tv_archive is nullable and becomes a boxed Integer that is null for a
                     // NULL column, unlike the channel query which reads it as a plain int.
                     isNull = stmt.isNull(idxTvArchive);
                     Integer tvArchive = null;
                     if (!isNull) {
                        tvArchive = ((int) stmt.getLong(idxTvArchive));
                     }
                     isNull = stmt.isNull(idxEpgChannelId);
                     String epgChannelId = isNull ? null : stmt.getText(idxEpgChannelId);
                     var type = stmt.getText( idxType);
                     var playlistIdentifier = stmt.getText(idxPlaylistID);
                     var password = stmt.getText( idxPassword);
                     var username = stmt.getText( idxUsername);
                     var url = stmt.getText( idxUrl);
                     // Argument order must match the Favorite constructor: url, username and
                     // password come after type, and timestamp follows password.
                     var item = new Favorite(id, (int) origId, name, icon, categoryId, type, url, username, password, 
                        added, containerExtension, epgChannelId, tvArchive, playlistIdentifier);
                     dest.add( item);
                  }
                  resTest = dest;
               } finally {
                  stmt.close();
               }
               return resTest;
            }
            case 12: {
               final var conn = (SQLiteConnection) connection;
               conn.getClass();
               // Uses the stored text as a favorite id, not a playlist identifier, so at most the
               // rows with that id are removed.
               String sql = "DELETE FROM favorites WHERE id = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  stmt.step();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 13: {
               final var conn = (SQLiteConnection) connection;
               conn.getClass();
               // Looks up favorites by the stored text used as an id and maps at most one row.
               String sql = "SELECT * FROM favorites WHERE id = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  var idxId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "id");
                  var idxOriginalId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "streamId");
                  var idxName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "name");
                  var idxIcon = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "streamIcon");
                  var idxCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "categoryId");
                  var idxType = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "type");
                  var idxUrl = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "serverUrl");
                  var idxUsername = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "username");
                  var idxPassword = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "password");
                  var idxAddedAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "timestamp");
                  var idxExtension = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "containerExtension");
                  var idxEpgChannelId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "epgChannelId");
                  var idxTvArchive = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "tv_archive");
                  var idxPlaylistID = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "playlistIdentifier");
                  // Only the first row is read, even if more match; with no match the result stays
                  // null.
                  if (stmt.step()) {
                     var id = stmt.getText(idxId);
                     var origId = stmt.getLong(idxOriginalId) ;
                     var name = stmt.getText(idxName);
                     var added = stmt.getLong(idxAddedAt);
                     var isNull = stmt.isNull(idxCategoryId);
                     String categoryId = isNull ? null : stmt.getText(idxCategoryId);
                     isNull = stmt.isNull(idxIcon);
                     String icon = isNull ? null : stmt.getText(idxIcon);
                     isNull = stmt.isNull(idxExtension);
                     String containerExtension = isNull ? null : stmt.getText(idxExtension);
                     isNull = stmt.isNull(idxTvArchive);
                     Integer tvArchive = null;
                     if (!isNull) {
                        tvArchive = ((int) stmt.getLong(idxTvArchive));
                     }
                     isNull = stmt.isNull(idxEpgChannelId);
                     String epgChannelId = isNull ? null : ((String) stmt.getText(idxEpgChannelId));
                     var type = stmt.getText(idxType);
                     var playlistIdentifier = stmt.getText(idxPlaylistID);
                     var password = stmt.getText(idxPassword);
                     var username = stmt.getText(idxUsername);
                     var url = stmt.getText(idxUrl);
                     resTest = new Favorite(id, (int) origId, name, icon, categoryId, type, url, username, 
                        password, added, containerExtension, epgChannelId, tvArchive, playlistIdentifier);
                  }
               } finally {
                  stmt.close();
               }
               return resTest;
            }
            // Removes recently watched entries whose id equals the stored text.
            case 15: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               String sql = "DELETE FROM recently_watched_items WHERE id = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  stmt.step();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 16: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Full series rows for the playlist, in whatever order SQLite returns them since
               // there is no ORDER BY.
               String sql = "SELECT * FROM series WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  var idxOriginalId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "series_id");
                  var idxName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "name");
                  var idxCover = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "cover");
                  var idxCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "category_id");
                  var idxPlaylistID = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "playlistIdentifier");
                  var idxAddedAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "added_at");
                  var idxInsertionOrder = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "insertionOrder");
                  var dest = new ArrayList();
                  for (; stmt.step();) {
                     var origId = stmt.getLong(idxOriginalId) ;
                     var name = stmt.getText( idxName);
                     var isNull = stmt.isNull(idxCover);
                     // cover is the only column read with an isNull check in this mapping.
                     String cover = isNull ? null : stmt.getText(idxCover);
                     var categoryId = stmt.getText( idxCategoryId);
                     var playlistIdentifier = stmt.getText(idxPlaylistID);
                     var addedAt = stmt.getLong(idxAddedAt);
                     var insertionOrder = stmt.getLong(idxInsertionOrder);
                     var item = new Series((int) origId, name, cover, categoryId, playlistIdentifier, addedAt, (int) insertionOrder);
                     dest.add( item);
                  }
                  resTest = dest;
               } finally {
                  stmt.close();
               }
               return resTest;
            }
            case 17: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Lightweight projection read by position: 0 is series_id, narrowed to int, and 1
               // is added_at.
               String sql = "SELECT series_id, added_at FROM series WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  var dest = new ArrayList();
                  for (; stmt.step();) {
                     var origId = stmt.getLong(0);
                     var addedAt = stmt.getLong(1);
                     var item = new SeriesLite((int) origId, addedAt);
                     dest.add( item);
                  }
                  resTest = dest;
               } finally {
                  stmt.close();
               }
               return resTest;
            }
            case 18: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Clears all series for the playlist in a single step.
               String sql = "DELETE FROM series WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  stmt.step();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 19: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Same counting steps as the channel count, over series.
               String sql = "SELECT COUNT(*) FROM series WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  boolean hasRow = stmt.step();
                  int count;
                  if (hasRow) {
                     count = (int) stmt.getLong(0);
                  } else {
                     count = 0;
                  }
                  return Integer.valueOf(count);
               } finally {
                  stmt.close();
               }
            }
            case 20: {
               Void notification = (Void) connection;
               // Only logs the text. The cast still throws ClassCastException if the argument is
               // not a Void (the result of a completed write task).
               AppLogger.INSTANCE.log("Zapisano zg\u0142oszenie skipowania dla: ".concat(currentString));
               return normalVal;
            }
            case 21: {
               String text = (String) connection;
               // Forces a NullPointerException on a null fragment before any length is read.
               text.getClass();
               // The argument is a text fragment and the stored value is the current text; the
               // merged text is returned.
               String selectedItem = currentString;
               // A blank fragment replaces the current text only if it is at least as long
               if (StringsKt.isBlank(text)) {
                  if (text.length() >= currentString.length()) {
                     selectedItem = text;
                  }
               } else {
                  // Non-blank fragments are appended, e.g. "ab" with "c" gives "abc"; a blank "
                  // " against "ab" replaces it since 3 >= 2, while " " against "ab" keeps "ab".
                  selectedItem = currentString.concat(text);
               }
               return selectedItem;
            }
            case 22: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Same counting steps as the channel count, over vod_streams.
               String sql = "SELECT COUNT(*) FROM vod_streams WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  boolean hasRow = stmt.step();
                  int count;
                  if (hasRow) {
                     count = (int) stmt.getLong(0);
                  } else {
                     count = 0;
                  }
                  return Integer.valueOf(count);
               } finally {
                  stmt.close();
               }
            }
            case 23: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Positional columns: 0 is stream_id, narrowed to int, and 1 is added_at.
               String sql = "SELECT stream_id, added_at FROM vod_streams WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  var dest = new ArrayList();
                  for (; stmt.step();) {
                     var origId = stmt.getLong(0);
                     var addedAt = stmt.getLong(1);
                     var item = new VodLite((int) origId, addedAt);
                     dest.add( item);
                  }
                  resTest = dest;
               } finally {
                  stmt.close();
               }
               return resTest;
            }
            case 24: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Full VOD rows for the playlist; unlike the channel query, name is nullable here
               // and read only after an isNull check.
               String sql = "SELECT * FROM vod_streams WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  var idxOriginalId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "stream_id");
                  var idxName = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "name");
                  var idxIcon = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "stream_icon");
                  var idxCategoryId = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "category_id");
                  var idxExtension = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "container_extension");
                  var idxDuration = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "duration");
                  var idxPlaylistID = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "playlistIdentifier");
                  var idxAddedAt = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "added_at");
                  var idxInsertionOrder = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "insertionOrder");
                  // The url index is resolved last but still before stepping, so a missing column
                  // throws before any row is mapped.
                  var idxUrl = SQLiteStatementUtil.getColumnIndexOrThrow(stmt, "url");
                  var dest = new ArrayList();
                  for (; stmt.step();) {
                     var origId = stmt.getLong(idxOriginalId) ;
                     var name = stmt.isNull(idxName) ? null : stmt.getText(idxName);
                     var isNull = stmt.isNull(idxIcon);
                     String icon = isNull ? null : stmt.getText(idxIcon);
                     isNull = stmt.isNull(idxCategoryId);
                     String categoryId = isNull ? null : stmt.getText(idxCategoryId);
                     isNull = stmt.isNull(idxExtension);
                     String containerExtension = isNull ? null : stmt.getText(idxExtension);
                     isNull = stmt.isNull(idxDuration);
                     String duration = isNull ? null : stmt.getText(idxDuration);
                     var playlistIdentifier = stmt.getText(idxPlaylistID);
                     var addedAt = stmt.getLong(idxAddedAt);
                     var insertionOrder = stmt.getLong(idxInsertionOrder);
                     isNull = stmt.isNull(idxUrl);
                     String url = isNull ? null : stmt.getText(idxUrl);
                     // Argument order must match the VodStream constructor, with url last.
                     var item = new VodStream((int) origId, name, icon, categoryId, containerExtension, 
                        duration, playlistIdentifier, addedAt, (int) insertionOrder, url);
                     dest.add( item);
                  }
                  resTest = dest;
               } finally {
                  stmt.close();
               }
               return resTest;
            }
            default: {
               SQLiteConnection conn = (SQLiteConnection) connection;
               conn.getClass();
               // Any queryId without a case of its own lands here and deletes all vod_streams rows
               // for the stored text.
               String sql = "DELETE FROM vod_streams WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindText(1, currentString);
                  stmt.step();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
         }
      } catch (Throwable ex) {
         // sneakyThrow itself throws, so this throw only satisfies Java's rule that the catch must
         // end abruptly; the caller receives the caught throwable itself, not a wrapper.
         throw sneakyThrow(ex);
      }
   }
   
   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is erased, so no cast check runs and the same object is thrown, e.g. an
      // IOException passes through invoke although invoke declares no checked exceptions.
      throw (T) thrown;
   }
}
