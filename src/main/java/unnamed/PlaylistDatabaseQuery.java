package unnamed;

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
 * connection's type also depends on queryId: SqlConnection for the SQL cases, ConnectionHolder for
 * 14, SkipNotification for 20 and String for 21. A mismatched type throws ClassCastException.
 */
public final class PlaylistDatabaseQuery implements DatabaseFunction {
   public final String playlistIdentifier;
   public final int queryId;
   
   /**
    * This constructor always builds query 14, and the database argument is not kept.
    */
   public PlaylistDatabaseQuery( PlaylistQueries database, String playlistIdentifier) {
      this.queryId = 14;
      this.playlistIdentifier = playlistIdentifier;
   }
   
   /**
    * queryId must be one of the cases below. Any value outside 0 to 24 runs the default, which
    * deletes the playlist's vod streams.
    */
   public PlaylistDatabaseQuery( String currentString, int queryId) {
      this.queryId = queryId;
      this.playlistIdentifier = currentString;
   }
   
   @Override
   public Object invoke( Object connection) {
      try {
         int queryId = this.queryId;
         Object resTest = null;
         // Write-only cases return Unit.INSTANCE, case 14 returns null and the read cases return
         // their result.
         Unit normalVal = Unit.INSTANCE;
         String currentString = this.playlistIdentifier;
         switch (queryId) {
            case 0: {
               SqlConnection conn = (SqlConnection) connection;
               // getClass() throws NullPointerException on a null connection before any statement
               // is prepared.
               conn.getClass();
               String sql = "SELECT * FROM channels WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               // Every statement is closed in finally, so a failing bind or read still releases
               // it.
               try {
                  stmt.bindString(1, currentString);
                  // Column indexes are resolved by name once, before the row loop, so SELECT *
                  // does not depend on column order. Renaming a column breaks the lookup.
                  var idxOriginalId = CursorUtil.getColumnIndex(stmt, "stream_id");
                  var idxName = CursorUtil.getColumnIndex(stmt, "name");
                  var idxIcon = CursorUtil.getColumnIndex(stmt, "stream_icon");
                  var idxEpgChannelId = CursorUtil.getColumnIndex(stmt, "epg_channel_id");
                  var idxCategoryId = CursorUtil.getColumnIndex(stmt, "category_id");
                  var idxType = CursorUtil.getColumnIndex(stmt, "stream_type");
                  var idxUrl = CursorUtil.getColumnIndex(stmt, "url");
                  var idxInsertionOrder = CursorUtil.getColumnIndex(stmt, "insertionOrder");
                  var idxTvArchive = CursorUtil.getColumnIndex(stmt, "tv_archive");
                  var idxTvArchiveDuration = CursorUtil.getColumnIndex(stmt, "tv_archive_duration");
                  var idxPlaylistID = CursorUtil.getColumnIndex(stmt, "playlistIdentifier");
                  var idxAddedAt = CursorUtil.getColumnIndex(stmt, "added_at");
                  var dest = new ArrayList();
                  for (; stmt.moveToNext();) {
                     // stream_id, insertionOrder and tv_archive are read as long and narrowed to
                     // int, so values outside the int range wrap. Only url, icon, epg id and
                     // archive duration are mapped to null.
                     var origId = stmt.getLong(idxOriginalId) ;
                     var name = stmt.getString( idxName);
                     var url = stmt.isNull(idxUrl) ? null : stmt.getString(idxUrl);
                     var isNull = stmt.isNull(idxIcon);
                     String icon = isNull ? null : stmt.getString(idxIcon);
                     isNull = stmt.isNull(idxEpgChannelId);
                     String epgChannelId = isNull ? null : stmt.getString(idxEpgChannelId);
                     var categoryId = stmt.getString( idxCategoryId);
                     var type = stmt.getString( idxType);
                     var insertionOrder = stmt.getLong(idxInsertionOrder);
                     var tvArchive = stmt.getLong(idxTvArchive);
                     isNull = stmt.isNull(idxTvArchiveDuration);
                     String tvArchiveDuration = isNull ? null : stmt.getString(idxTvArchiveDuration);
                     var playlistIdentifier = stmt.getString(idxPlaylistID);
                     var addedAt = stmt.getLong(idxAddedAt);
                     // Channel takes url after type, which is a different order from the reads
                     // above.
                     var item = new Channel(((int) origId), name, icon, epgChannelId, categoryId, type, 
                        url, ((int) insertionOrder), ((int) tvArchive), tvArchiveDuration, playlistIdentifier, addedAt);
                     dest.add( item);
                  }
                  // An empty result gives an empty list, never null.
                  resTest = dest;
               } finally {
                  stmt.close();
               }
               return resTest;
            }
            case 1: {
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "DELETE FROM channels WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  // One step executes a non-query statement, and no rows come back.
                  stmt.moveToNext();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 2: {
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               // Null and empty epg ids are filtered in SQL, so the list holds only non-empty ids,
               // with duplicates kept.
               String sql = "SELECT epg_channel_id FROM channels WHERE playlistIdentifier = ? AND epg_channel_id IS NOT NULL AND epg_channel_id != ''";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  var dest = new ArrayList();
                  for (; stmt.moveToNext();) {
                     var selectedItem = stmt.getString(0);
                     dest.add( selectedItem);
                  }
                  resTest = dest;
               } finally {
                  stmt.close();
               }
               return resTest;
            }
            case 3: {
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               // Reads are positional, with column 0 as stream_id and 1 as epg_channel_id.
               // Reordering the SELECT list breaks them.
               String sql = "SELECT stream_id, epg_channel_id FROM channels WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  var dest = new ArrayList();
                  for (; stmt.moveToNext();) {
                     var origId = stmt.getLong(0) ;
                     var isNull = stmt.isNull(1);
                     String epgChannelId = isNull ? null : stmt.getString(1);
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
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "SELECT COUNT(*) FROM channels WHERE playlistIdentifier = ?";
               final var stmtx = conn.prepare(sql);
               try {
                  stmtx.bindString(1, currentString);
                  // COUNT(*) always yields one row, so the zero branch only covers a missing row.
                  // The count is narrowed to int.
                  boolean hasRow = stmtx.moveToNext();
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
            case 5: {
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "SELECT COUNT(*) FROM epg_entries WHERE playlistIdentifier = ?";
               final var stmtx = conn.prepare(sql);
               try {
                  stmtx.bindString(1, currentString);
                  boolean hasRow = stmtx.moveToNext();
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
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               // MAX gives one row holding NULL when the playlist has no entries, so the caller
               // gets null both for no entries and for no row.
               String sql = "SELECT MAX(stopTimestamp) FROM epg_entries WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  if (stmt.moveToNext()) {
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
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               // Copies the playlist's rows from epg_entries_temp. INSERT OR REPLACE overwrites
               // rows that clash on a unique key. Both column lists must stay in the same order.
               // The temp rows are left in place.
               String sql = "INSERT OR REPLACE INTO epg_entries (id, epgId, title, lang, `start`, `end`, description, channelId, startTimestamp, stopTimestamp, nowPlaying, hasArchive, playlistIdentifier) SELECT id, epgId, title, lang, `start`, `end`, description, channelId, startTimestamp, stopTimestamp, nowPlaying, hasArchive, playlistIdentifier FROM epg_entries_temp WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  stmt.moveToNext();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 8: {
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "DELETE FROM epg_entries WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  stmt.moveToNext();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 9: {
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "DELETE FROM episodes WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  stmt.moveToNext();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 10: {
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "DELETE FROM favorites WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  stmt.moveToNext();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 11: {
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               // Favorites come back newest first by timestamp.
               String sql = "SELECT * FROM favorites WHERE playlistIdentifier = ? ORDER BY timestamp DESC";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  var idxId = CursorUtil.getColumnIndex(stmt, "id");
                  var idxOriginalId = CursorUtil.getColumnIndex(stmt, "streamId");
                  var idxName = CursorUtil.getColumnIndex(stmt, "name");
                  var idxIcon = CursorUtil.getColumnIndex(stmt, "streamIcon");
                  var idxCategoryId = CursorUtil.getColumnIndex(stmt, "categoryId");
                  var idxType = CursorUtil.getColumnIndex(stmt, "type");
                  var idxUrl = CursorUtil.getColumnIndex(stmt, "serverUrl");
                  var idxUsername = CursorUtil.getColumnIndex(stmt, "username");
                  var idxPassword = CursorUtil.getColumnIndex(stmt, "password");
                  var idxAddedAt = CursorUtil.getColumnIndex(stmt, "timestamp");
                  var idxExtension = CursorUtil.getColumnIndex(stmt, "containerExtension");
                  var idxEpgChannelId = CursorUtil.getColumnIndex(stmt, "epgChannelId");
                  var idxTvArchive = CursorUtil.getColumnIndex(stmt, "tv_archive");
                  var idxPlaylistID = CursorUtil.getColumnIndex(stmt, "playlistIdentifier");
                  var dest = new ArrayList();
                  for (; stmt.moveToNext();) {
                     var id = stmt.getString(idxId);
                     var origId = stmt.getLong(idxOriginalId) ;
                     var name = stmt.getString( idxName);
                     var added = stmt.getLong(idxAddedAt);
                     var isNull = stmt.isNull(idxCategoryId);
                     String categoryId = isNull ? null : stmt.getString(idxCategoryId);
                     isNull = stmt.isNull(idxIcon);
                     String icon = isNull ? null : stmt.getString(idxIcon);
                     isNull = stmt.isNull(idxExtension);
                     String containerExtension = isNull ? null : stmt.getString(idxExtension);
                     isNull = stmt.isNull(idxTvArchive);
                     // tv_archive is nullable here and stays a null Integer instead of a number.
                     Integer tvArchive = null;
                     if (!isNull) {
                        tvArchive = ((int) stmt.getLong(idxTvArchive));
                     }
                     isNull = stmt.isNull(idxEpgChannelId);
                     String epgChannelId = isNull ? null : stmt.getString(idxEpgChannelId);
                     var type = stmt.getString( idxType);
                     var playlistIdentifier = stmt.getString(idxPlaylistID);
                     // serverUrl, username and password are read without null checks.
                     var password = stmt.getString( idxPassword);
                     var username = stmt.getString( idxUsername);
                     var url = stmt.getString( idxUrl);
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
               final var conn = (SqlConnection) connection;
               conn.getClass();
               // Case 12 binds a favorite id, not a playlist identifier.
               String sql = "DELETE FROM favorites WHERE id = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  stmt.moveToNext();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 13: {
               final var conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "SELECT * FROM favorites WHERE id = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  var idxId = CursorUtil.getColumnIndex(stmt, "id");
                  var idxOriginalId = CursorUtil.getColumnIndex(stmt, "streamId");
                  var idxName = CursorUtil.getColumnIndex(stmt, "name");
                  var idxIcon = CursorUtil.getColumnIndex(stmt, "streamIcon");
                  var idxCategoryId = CursorUtil.getColumnIndex(stmt, "categoryId");
                  var idxType = CursorUtil.getColumnIndex(stmt, "type");
                  var idxUrl = CursorUtil.getColumnIndex(stmt, "serverUrl");
                  var idxUsername = CursorUtil.getColumnIndex(stmt, "username");
                  var idxPassword = CursorUtil.getColumnIndex(stmt, "password");
                  var idxAddedAt = CursorUtil.getColumnIndex(stmt, "timestamp");
                  var idxExtension = CursorUtil.getColumnIndex(stmt, "containerExtension");
                  var idxEpgChannelId = CursorUtil.getColumnIndex(stmt, "epgChannelId");
                  var idxTvArchive = CursorUtil.getColumnIndex(stmt, "tv_archive");
                  var idxPlaylistID = CursorUtil.getColumnIndex(stmt, "playlistIdentifier");
                  // An id lookup reads at most one row, and resTest stays null when no favorite
                  // matches.
                  if (stmt.moveToNext()) {
                     var id = stmt.getString(idxId);
                     var origId = stmt.getLong(idxOriginalId) ;
                     var name = stmt.getString(idxName);
                     var added = stmt.getLong(idxAddedAt);
                     var isNull = stmt.isNull(idxCategoryId);
                     String categoryId = isNull ? null : stmt.getString(idxCategoryId);
                     isNull = stmt.isNull(idxIcon);
                     String icon = isNull ? null : stmt.getString(idxIcon);
                     isNull = stmt.isNull(idxExtension);
                     String containerExtension = isNull ? null : stmt.getString(idxExtension);
                     isNull = stmt.isNull(idxTvArchive);
                     Integer tvArchive = null;
                     if (!isNull) {
                        tvArchive = ((int) stmt.getLong(idxTvArchive));
                     }
                     isNull = stmt.isNull(idxEpgChannelId);
                     String epgChannelId = isNull ? null : ((String) stmt.getString(idxEpgChannelId));
                     var type = stmt.getString(idxType);
                     var playlistIdentifier = stmt.getString(idxPlaylistID);
                     var password = stmt.getString(idxPassword);
                     var username = stmt.getString(idxUsername);
                     var url = stmt.getString(idxUrl);
                     resTest = new Favorite(id, (int) origId, name, icon, categoryId, type, url, username, 
                        password, added, containerExtension, epgChannelId, tvArchive, playlistIdentifier);
                  }
               } finally {
                  stmt.close();
               }
               return resTest;
            }
            case 14: {
               var source = (ConnectionHolder) connection;
               // The insert runs before apply on the same holder, and this case returns null
               // rather than Unit.
               source.insert(PlaylistQueries.PLAYLIST_QUERY, currentString);
               PlaylistQueries.apply(source, currentString);
               return null;
            }
            case 15: {
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "DELETE FROM recently_watched_items WHERE id = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  stmt.moveToNext();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 16: {
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "SELECT * FROM series WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  var idxOriginalId = CursorUtil.getColumnIndex(stmt, "series_id");
                  var idxName = CursorUtil.getColumnIndex(stmt, "name");
                  var idxCover = CursorUtil.getColumnIndex(stmt, "cover");
                  var idxCategoryId = CursorUtil.getColumnIndex(stmt, "category_id");
                  var idxPlaylistID = CursorUtil.getColumnIndex(stmt, "playlistIdentifier");
                  var idxAddedAt = CursorUtil.getColumnIndex(stmt, "added_at");
                  var idxInsertionOrder = CursorUtil.getColumnIndex(stmt, "insertionOrder");
                  var dest = new ArrayList();
                  for (; stmt.moveToNext();) {
                     var origId = stmt.getLong(idxOriginalId) ;
                     var name = stmt.getString( idxName);
                     var isNull = stmt.isNull(idxCover);
                     String cover = isNull ? null : stmt.getString(idxCover);
                     var categoryId = stmt.getString( idxCategoryId);
                     var playlistIdentifier = stmt.getString(idxPlaylistID);
                     var addedAt = stmt.getLong(idxAddedAt);
                     var insertionOrder = stmt.getLong(idxInsertionOrder);
                     // series_id and insertionOrder are narrowed to int. Only cover is nullable.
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
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "SELECT series_id, added_at FROM series WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  var dest = new ArrayList();
                  for (; stmt.moveToNext();) {
                     // Reads are positional, with 0 as series_id and 1 as added_at.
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
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "DELETE FROM series WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  stmt.moveToNext();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
            case 19: {
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "SELECT COUNT(*) FROM series WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  boolean hasRow = stmt.moveToNext();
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
               SkipNotification notification = (SkipNotification) connection;
               // Only logs the text. The cast still throws ClassCastException if the argument is
               // not a SkipNotification.
               AppLogger.INSTANCE.log("Zapisano zg\u0142oszenie skipowania dla: ".concat(currentString));
               return normalVal;
            }
            case 21: {
               // Merges text into playlistIdentifier and returns the result without storing it.
               // getClass() rejects a null fragment.
               String text = (String) connection;
               text.getClass();
               String selectedItem = currentString;
               // A blank fragment replaces the current text only if it is at least as long
               if (CharSequenceUtil.isBlank(text)) {
                  if (text.length() >= currentString.length()) {
                     selectedItem = text;
                  }
               } else {
                  // A non-blank fragment is appended: "ab" plus "cd" gives "abcd". A blank " "
                  // after "ab" keeps "ab".
                  selectedItem = currentString.concat(text);
               }
               return selectedItem;
            }
            case 22: {
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "SELECT COUNT(*) FROM vod_streams WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  boolean hasRow = stmt.moveToNext();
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
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "SELECT stream_id, added_at FROM vod_streams WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  var dest = new ArrayList();
                  for (; stmt.moveToNext();) {
                     // Reads are positional, with 0 as stream_id and 1 as added_at.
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
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "SELECT * FROM vod_streams WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  var idxOriginalId = CursorUtil.getColumnIndex(stmt, "stream_id");
                  var idxName = CursorUtil.getColumnIndex(stmt, "name");
                  var idxIcon = CursorUtil.getColumnIndex(stmt, "stream_icon");
                  var idxCategoryId = CursorUtil.getColumnIndex(stmt, "category_id");
                  var idxExtension = CursorUtil.getColumnIndex(stmt, "container_extension");
                  var idxDuration = CursorUtil.getColumnIndex(stmt, "duration");
                  var idxPlaylistID = CursorUtil.getColumnIndex(stmt, "playlistIdentifier");
                  var idxAddedAt = CursorUtil.getColumnIndex(stmt, "added_at");
                  var idxInsertionOrder = CursorUtil.getColumnIndex(stmt, "insertionOrder");
                  var idxUrl = CursorUtil.getColumnIndex(stmt, "url");
                  var dest = new ArrayList();
                  for (; stmt.moveToNext();) {
                     var origId = stmt.getLong(idxOriginalId) ;
                     // A vod name may be null, unlike the channel and series names.
                     var name = stmt.isNull(idxName) ? null : stmt.getString(idxName);
                     var isNull = stmt.isNull(idxIcon);
                     String icon = isNull ? null : stmt.getString(idxIcon);
                     isNull = stmt.isNull(idxCategoryId);
                     String categoryId = isNull ? null : stmt.getString(idxCategoryId);
                     isNull = stmt.isNull(idxExtension);
                     String containerExtension = isNull ? null : stmt.getString(idxExtension);
                     isNull = stmt.isNull(idxDuration);
                     String duration = isNull ? null : stmt.getString(idxDuration);
                     var playlistIdentifier = stmt.getString(idxPlaylistID);
                     var addedAt = stmt.getLong(idxAddedAt);
                     var insertionOrder = stmt.getLong(idxInsertionOrder);
                     isNull = stmt.isNull(idxUrl);
                     String url = isNull ? null : stmt.getString(idxUrl);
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
               SqlConnection conn = (SqlConnection) connection;
               conn.getClass();
               String sql = "DELETE FROM vod_streams WHERE playlistIdentifier = ?";
               final var stmt = conn.prepare(sql);
               try {
                  stmt.bindString(1, currentString);
                  stmt.moveToNext();
               } finally {
                  stmt.close();
               }
               return normalVal;
            }
         }
      } catch (Throwable ex) {
         // Checked exceptions are rethrown unchanged, not wrapped, even though invoke declares
         // none.
         throw sneakyThrow(ex);
      }
   }
   
   // Rethrows any throwable without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The cast to T is unchecked and erased, so the original throwable propagates as is and the
      // return value is never produced.
      throw (T) thrown;
   }
}
