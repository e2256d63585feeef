/*
 * Builds, removes and checks the SQLite schema of a Room database with nine tables: channels,
 * vod_streams, series, episodes, two EPG tables, categories, favorites and recently watched items.
 * createAllTables() runs the CREATE statements and then stamps room_master_table with the identity
 * hash also passed to the superclass. onValidateSchema() rebuilds the same schema as TableInfo
 * objects and compares each one with what SQLite reports for the live file. onOpen() turns on
 * foreign key enforcement before handing the connection to the AppDatabase_Impl held in the single
 * field. The SQL strings, the expected TableInfo objects and the hash form one unit and must be
 * edited together.
 */
package unnamed;

import androidx.room.RoomOpenDelegate;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.SQLite;
import androidx.sqlite.SQLiteConnection;
import kotlin.collections.CollectionsKt;
import com.garrobex.app.db.AppDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates, drops and checks the tables of AppDatabase_Impl. Every table and index created in
 * createAllTables() has a matching expected description in onValidateSchema(). A change to one
 * without the other makes onValidateSchema() report a mismatch on the next open.
 */
public final class AppDatabaseOpenDelegate extends RoomOpenDelegate {
    /**
     * Used only in onOpen(), to start the invalidation tracker on each newly opened connection;
     * the delegate keeps no other state.
     */
    public final AppDatabase_Impl database;

    /**
     * The integer goes to RoomOpenDelegate as the schema version. The second hash is handed to
     * Room alongside the first but is never written by createAllTables(), which stores only the
     * first one.
     */
    public AppDatabaseOpenDelegate(AppDatabase_Impl appDatabase_Impl) {
        // The first hash here is the same string that createAllTables() writes into room_master_table. Both must
        // change together whenever any table, column or index below changes.
        super(34, "8b0b437c58d9410270047df2aecca68e", "42eec4ca5325e51f45a8cde05840bbee");
        this.database = appDatabase_Impl;
    }

    // Creates all tables and indices of the current schema.
    @Override
    public final void createAllTables(SQLiteConnection connection) {
        // The composite key lets the same stream_id appear once per playlist: stream 101 under
        // playlists "a" and "b" gives two rows, while a second insert of (101, "a") breaks the
        // key. COLLATE NOCASE makes comparisons and sorting on name ignore letter case, and
        // index_channels_name, built on that column, uses the same collation.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `channels` (`stream_id` INTEGER NOT NULL, `name` TEXT NOT NULL COLLATE NOCASE, `stream_icon` TEXT, `epg_channel_id` TEXT, `category_id` TEXT NOT NULL, `stream_type` TEXT NOT NULL, `url` TEXT, `insertionOrder` INTEGER NOT NULL, `tv_archive` INTEGER NOT NULL, `tv_archive_duration` TEXT, `playlistIdentifier` TEXT NOT NULL, `added_at` INTEGER NOT NULL, PRIMARY KEY(`stream_id`, `playlistIdentifier`))");
        // IF NOT EXISTS on every table and index lets this method run against a file where some
        // objects already exist without raising an error.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_category_id` ON `channels` (`category_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_insertionOrder` ON `channels` (`insertionOrder`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_added_at` ON `channels` (`added_at`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_channels_name` ON `channels` (`name`)");
        // Unlike channels and series, name, category_id and url may be NULL here, and there is no
        // stream_type column; the expected columns in onValidateSchema() repeat these nullability
        // choices exactly.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `vod_streams` (`stream_id` INTEGER NOT NULL, `name` TEXT COLLATE NOCASE, `stream_icon` TEXT, `category_id` TEXT, `container_extension` TEXT, `duration` TEXT, `playlistIdentifier` TEXT NOT NULL, `added_at` INTEGER NOT NULL, `insertionOrder` INTEGER NOT NULL, `url` TEXT, PRIMARY KEY(`stream_id`, `playlistIdentifier`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_vod_streams_category_id` ON `vod_streams` (`category_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_vod_streams_added_at` ON `vod_streams` (`added_at`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_vod_streams_name` ON `vod_streams` (`name`)");
        // The key (series_id, playlistIdentifier) is also the parent key of the episodes foreign
        // key. SQLite requires that a parent key be a primary key or have a unique index, and this
        // primary key meets that requirement.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `series` (`series_id` INTEGER NOT NULL, `name` TEXT NOT NULL COLLATE NOCASE, `cover` TEXT, `category_id` TEXT NOT NULL, `playlistIdentifier` TEXT NOT NULL, `added_at` INTEGER NOT NULL, `insertionOrder` INTEGER NOT NULL, PRIMARY KEY(`series_id`, `playlistIdentifier`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_series_category_id` ON `series` (`category_id`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_series_added_at` ON `series` (`added_at`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_series_name` ON `series` (`name`)");
        // Times are stored twice: start and end as TEXT, and startTimestamp and stopTimestamp as
        // INTEGER. Only the integer pair appears in the indices below. The end column is an SQL
        // keyword, so it works only because every column name is backtick-quoted.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `epg_entries` (`id` TEXT NOT NULL, `epgId` TEXT, `title` TEXT NOT NULL, `lang` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `description` TEXT NOT NULL, `channelId` TEXT NOT NULL, `startTimestamp` INTEGER NOT NULL, `stopTimestamp` INTEGER NOT NULL, `nowPlaying` INTEGER NOT NULL, `hasArchive` INTEGER NOT NULL, `playlistIdentifier` TEXT NOT NULL, PRIMARY KEY(`id`, `playlistIdentifier`))");
        // Column order matters. A lookup that fixes channelId and playlistIdentifier and filters
        // on stopTimestamp can walk this index. A lookup that fixes only playlistIdentifier cannot
        // use it, because channelId is the leading column, and the next index covers that case.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_entries_channelId_playlistIdentifier_stopTimestamp_startTimestamp` ON `epg_entries` (`channelId`, `playlistIdentifier`, `stopTimestamp`, `startTimestamp`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_entries_playlistIdentifier_stopTimestamp_startTimestamp` ON `epg_entries` (`playlistIdentifier`, `stopTimestamp`, `startTimestamp`)");
        // Keyed by id alone, with no playlistIdentifier column. tv_archive is nullable here, while
        // it is NOT NULL in channels. The playback, episode and EPG fields are all nullable, so
        // one row shape can hold live, VOD and series items.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `recently_watched_items` (`id` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamIcon` TEXT, `categoryId` TEXT, `type` TEXT NOT NULL, `serverUrl` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `vodDuration` INTEGER, `vodPlaybackPosition` INTEGER, `seriesEpisodeId` TEXT, `seriesSeasonNumber` INTEGER, `seriesEpisodeNumber` INTEGER, `containerExtension` TEXT, `epgChannelId` TEXT, `currentEpgTitle` TEXT, `currentEpgStartTime` TEXT, `currentEpgEndTime` TEXT, `nextEpgTitle` TEXT, `nextEpgStartTime` TEXT, `lastKnownGoodUrl` TEXT, `tv_archive` INTEGER, PRIMARY KEY(`id`))");
        // Serves lookups that fix type and then order or filter by timestamp. Since type is the
        // leading column, a query on timestamp alone cannot use it.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_recently_watched_items_type_timestamp` ON `recently_watched_items` (`type`, `timestamp`)");
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `episodes` (`id` TEXT NOT NULL, `episode_num` INTEGER NOT NULL, `title` TEXT, `container_extension` TEXT NOT NULL, `season` INTEGER NOT NULL, `series_id` INTEGER NOT NULL, `playlistIdentifier` TEXT NOT NULL, `plot` TEXT, `releasedate` TEXT, `duration_secs` INTEGER, `duration` TEXT, `rating` TEXT, `image` TEXT, `videoData` TEXT, `audioData` TEXT, `bitrate` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`series_id`, `playlistIdentifier`) REFERENCES `series`(`series_id`, `playlistIdentifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child side of the foreign key. Without it, deleting a series row would make
        // SQLite scan all of episodes to find the rows to cascade.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_episodes_series_id_playlistIdentifier` ON `episodes` (`series_id`, `playlistIdentifier`)");
        // Same columns and key as epg_entries, but with different indices. onValidateSchema() checks each table
        // separately, so a column change to one table must be repeated in the other by hand.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `epg_entries_temp` (`id` TEXT NOT NULL, `epgId` TEXT, `title` TEXT NOT NULL, `lang` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `description` TEXT NOT NULL, `channelId` TEXT NOT NULL, `startTimestamp` INTEGER NOT NULL, `stopTimestamp` INTEGER NOT NULL, `nowPlaying` INTEGER NOT NULL, `hasArchive` INTEGER NOT NULL, `playlistIdentifier` TEXT NOT NULL, PRIMARY KEY(`id`, `playlistIdentifier`))");
        // Unlike epg_entries, these indices leave out the timestamp columns, so the same column
        // changes do not carry the same index changes across the two tables.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_entries_temp_channelId_playlistIdentifier` ON `epg_entries_temp` (`channelId`, `playlistIdentifier`)");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_epg_entries_temp_playlistIdentifier` ON `epg_entries_temp` (`playlistIdentifier`)");
        // Categories of every type share one table, told apart by type. The key (categoryId,
        // playlistIdentifier) lets one category id repeat across playlists.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `categories` (`categoryId` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `parentId` INTEGER NOT NULL, `isVisible` INTEGER NOT NULL, `itemCount` INTEGER NOT NULL, `type` TEXT NOT NULL, `playlistIdentifier` TEXT NOT NULL, `insertionOrder` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `playlistIdentifier`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_categories_type_playlistIdentifier` ON `categories` (`type`, `playlistIdentifier`)");
        // As in recently_watched_items, the key is id alone. playlistIdentifier is required but
        // not part of the key, so one id cannot repeat across playlists.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `favorites` (`id` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamIcon` TEXT, `categoryId` TEXT, `type` TEXT NOT NULL, `serverUrl` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `containerExtension` TEXT, `epgChannelId` TEXT, `tv_archive` INTEGER, `playlistIdentifier` TEXT NOT NULL, PRIMARY KEY(`id`))");
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_favorites_playlistIdentifier_timestamp` ON `favorites` (`playlistIdentifier`, `timestamp`)");
        // Created only after all app tables, so a hash row is written only once the statements
        // above have run without error.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id makes INSERT OR REPLACE overwrite one row, so running createAllTables()
        // twice still leaves a single hash row.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8b0b437c58d9410270047df2aecca68e')");
    }

    // Drops all tables of the schema.
    @Override
    public final void dropAllTables(SQLiteConnection connection) {
        // room_master_table is not dropped here; createAllTables() rewrites its row after the tables are created
        // again.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `channels`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `vod_streams`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `series`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `epg_entries`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `recently_watched_items`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `episodes`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `epg_entries_temp`");
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `categories`");
        // Any table added to createAllTables() needs a DROP here too. Otherwise it survives a
        // rebuild, the IF NOT EXISTS create keeps its old columns, and onValidateSchema() then
        // reports a mismatch.
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `favorites`");
    }

    /**
     * No rows are seeded after creation; every table starts empty.
     */
    @Override
    public final void onCreate(SQLiteConnection connection) {
    }

    // Enables foreign keys and sets up invalidation tracking when the database is opened.
    @Override
    public final void onOpen(SQLiteConnection connection) {
        // SQLite turns foreign key enforcement off by default on each connection, so it is set on
        // every open. Without it, the episodes cascade and parent checks do nothing.
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON");
        this.database.initInvalidationTracker(connection);
    }

    /**
     * Nothing runs after migrations; validation and onOpen() provide the only post-open steps.
     */
    @Override
    public final void onPostMigrate(SQLiteConnection connection) {
    }

    /**
     * Clears Room's FTS content sync triggers before migrations run. Tables changed by a migration
     * then do not fire triggers that still refer to the old layout.
     */
    @Override
    public final void onPreMigrate(SQLiteConnection connection) {
        DBUtil.dropFtsSyncTriggers(connection);
    }

    // Compares the expected schema of each table with the one found in the database.
    @Override
    public final RoomOpenDelegate.ValidationResult onValidateSchema(SQLiteConnection connection) {
        // LinkedHashMap keeps the columns in the order of the CREATE statement, so the Expected
        // text in a failure message reads in that same order.
        Map map = new LinkedHashMap();
        // The fourth argument is the column's position in the primary key, and 0 means it is not
        // in the key. PRIMARY KEY(stream_id, playlistIdentifier) gives stream_id 1 and
        // playlistIdentifier 2; swapping them in the SQL would flip these numbers and fail the
        // comparison.
        map.put("stream_id", new TableInfo.Column("stream_id", "INTEGER", true, 1, null, 1));
        // TableInfo.Column takes no collation argument, so the COLLATE NOCASE on this column is
        // not part of what is compared.
        map.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        map.put("stream_icon", new TableInfo.Column("stream_icon", "TEXT", false, 0, null, 1));
        map.put("epg_channel_id", new TableInfo.Column("epg_channel_id", "TEXT", false, 0, null, 1));
        map.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 0, null, 1));
        map.put("stream_type", new TableInfo.Column("stream_type", "TEXT", true, 0, null, 1));
        map.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        map.put("insertionOrder", new TableInfo.Column("insertionOrder", "INTEGER", true, 0, null, 1));
        map.put("tv_archive", new TableInfo.Column("tv_archive", "INTEGER", true, 0, null, 1));
        map.put("tv_archive_duration", new TableInfo.Column("tv_archive_duration", "TEXT", false, 0, null, 1));
        map.put("playlistIdentifier", new TableInfo.Column("playlistIdentifier", "TEXT", true, 2, null, 1));
        map.put("added_at", new TableInfo.Column("added_at", "INTEGER", true, 0, null, 1));
        // The foreign key set is empty, so channels is expected to have none. A foreign key added
        // to the table without adding it here fails validation.
        Set set = new LinkedHashSet();
        Set set2 = new LinkedHashSet();
        // Each index name, column list and ASC order must match the CREATE INDEX statements in createAllTables()
        // exactly, or the comparison fails.
        set2.add(new TableInfo.Index("index_channels_category_id", false, CollectionsKt.listOf("category_id"), CollectionsKt.listOf("ASC")));
        set2.add(new TableInfo.Index("index_channels_insertionOrder", false, CollectionsKt.listOf("insertionOrder"), CollectionsKt.listOf("ASC")));
        set2.add(new TableInfo.Index("index_channels_added_at", false, CollectionsKt.listOf("added_at"), CollectionsKt.listOf("ASC")));
        set2.add(new TableInfo.Index("index_channels_name", false, CollectionsKt.listOf("name"), CollectionsKt.listOf("ASC")));
        TableInfo information = new TableInfo("channels", map, set, set2);
        // Reads the actual columns, foreign keys and indices of the table from the open
        // connection, to be compared with the expected description built above.
        TableInfo existing = TableInfo.read(connection, "channels");
        // Tables are checked in a fixed order and the first mismatch returns at once, so a failure
        // in channels hides any problems in the tables after it.
        if (!information.equals(existing)) {
            // The message names the table and its mapped model class, then prints both
            // descriptions. Comparing the Expected and Found blocks shows which column, key or
            // index differs.
            return new RoomOpenDelegate.ValidationResult(false, "channels(com.garrobex.app.models.Channel).\n Expected:\n" + information + "\n Found:\n" + existing);
        }
        Map map2 = new LinkedHashMap();
        map2.put("stream_id", new TableInfo.Column("stream_id", "INTEGER", true, 1, null, 1));
        // Unlike the channels and series name columns, this one expects nullable, matching the
        // missing NOT NULL in the vod_streams CREATE statement.
        map2.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        map2.put("stream_icon", new TableInfo.Column("stream_icon", "TEXT", false, 0, null, 1));
        map2.put("category_id", new TableInfo.Column("category_id", "TEXT", false, 0, null, 1));
        map2.put("container_extension", new TableInfo.Column("container_extension", "TEXT", false, 0, null, 1));
        map2.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        map2.put("playlistIdentifier", new TableInfo.Column("playlistIdentifier", "TEXT", true, 2, null, 1));
        map2.put("added_at", new TableInfo.Column("added_at", "INTEGER", true, 0, null, 1));
        map2.put("insertionOrder", new TableInfo.Column("insertionOrder", "INTEGER", true, 0, null, 1));
        map2.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, 1));
        Set set3 = new LinkedHashSet();
        Set set4 = new LinkedHashSet();
        set4.add(new TableInfo.Index("index_vod_streams_category_id", false, CollectionsKt.listOf("category_id"), CollectionsKt.listOf("ASC")));
        set4.add(new TableInfo.Index("index_vod_streams_added_at", false, CollectionsKt.listOf("added_at"), CollectionsKt.listOf("ASC")));
        set4.add(new TableInfo.Index("index_vod_streams_name", false, CollectionsKt.listOf("name"), CollectionsKt.listOf("ASC")));
        TableInfo information2 = new TableInfo("vod_streams", map2, set3, set4);
        TableInfo existing2 = TableInfo.read(connection, "vod_streams");
        if (!information2.equals(existing2)) {
            return new RoomOpenDelegate.ValidationResult(false, "vod_streams(com.garrobex.app.models.VodStream).\n Expected:\n" + information2 + "\n Found:\n" + existing2);
        }
        Map map3 = new LinkedHashMap();
        // series_id 1 and playlistIdentifier 2 follow PRIMARY KEY(series_id, playlistIdentifier),
        // the same pair the episodes foreign key points to.
        map3.put("series_id", new TableInfo.Column("series_id", "INTEGER", true, 1, null, 1));
        map3.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        map3.put("cover", new TableInfo.Column("cover", "TEXT", false, 0, null, 1));
        map3.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 0, null, 1));
        map3.put("playlistIdentifier", new TableInfo.Column("playlistIdentifier", "TEXT", true, 2, null, 1));
        map3.put("added_at", new TableInfo.Column("added_at", "INTEGER", true, 0, null, 1));
        map3.put("insertionOrder", new TableInfo.Column("insertionOrder", "INTEGER", true, 0, null, 1));
        Set set5 = new LinkedHashSet();
        Set set6 = new LinkedHashSet();
        set6.add(new TableInfo.Index("index_series_category_id", false, CollectionsKt.listOf("category_id"), CollectionsKt.listOf("ASC")));
        set6.add(new TableInfo.Index("index_series_added_at", false, CollectionsKt.listOf("added_at"), CollectionsKt.listOf("ASC")));
        set6.add(new TableInfo.Index("index_series_name", false, CollectionsKt.listOf("name"), CollectionsKt.listOf("ASC")));
        TableInfo information3 = new TableInfo("series", map3, set5, set6);
        TableInfo existing3 = TableInfo.read(connection, "series");
        if (!information3.equals(existing3)) {
            return new RoomOpenDelegate.ValidationResult(false, "series(com.garrobex.app.models.Series).\n Expected:\n" + information3 + "\n Found:\n" + existing3);
        }
        // Expected layout of epg_entries. Its column list is repeated almost word for word for
        // epg_entries_temp further down.
        Map map4 = new LinkedHashMap();
        map4.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        map4.put("epgId", new TableInfo.Column("epgId", "TEXT", false, 0, null, 1));
        map4.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        map4.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, 1));
        map4.put("start", new TableInfo.Column("start", "TEXT", true, 0, null, 1));
        map4.put("end", new TableInfo.Column("end", "TEXT", true, 0, null, 1));
        map4.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        map4.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
        map4.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, 1));
        map4.put("stopTimestamp", new TableInfo.Column("stopTimestamp", "INTEGER", true, 0, null, 1));
        map4.put("nowPlaying", new TableInfo.Column("nowPlaying", "INTEGER", true, 0, null, 1));
        map4.put("hasArchive", new TableInfo.Column("hasArchive", "INTEGER", true, 0, null, 1));
        map4.put("playlistIdentifier", new TableInfo.Column("playlistIdentifier", "TEXT", true, 2, null, 1));
        Set set7 = new LinkedHashSet();
        Set set8 = new LinkedHashSet();
        // Column and order lists are parallel: entry i of the ASC list belongs to entry i of the
        // column list. Both must have four entries in the same order as the CREATE INDEX.
        List channel_playlist_stop = CollectionsKt.listOf(new String[]{"channelId", "playlistIdentifier", "stopTimestamp", "startTimestamp"});
        List channel_playlist_stop_order = CollectionsKt.listOf(new String[]{"ASC", "ASC", "ASC", "ASC"});
        set8.add(new TableInfo.Index("index_epg_entries_channelId_playlistIdentifier_stopTimestamp_startTimestamp", false, channel_playlist_stop, channel_playlist_stop_order));
        set8.add(new TableInfo.Index("index_epg_entries_playlistIdentifier_stopTimestamp_startTimestamp", false, CollectionsKt.listOf(new String[]{"playlistIdentifier", "stopTimestamp", "startTimestamp"}), CollectionsKt.listOf(new String[]{"ASC", "ASC", "ASC"})));
        TableInfo information4 = new TableInfo("epg_entries", map4, set7, set8);
        TableInfo existing4 = TableInfo.read(connection, "epg_entries");
        if (!information4.equals(existing4)) {
            return new RoomOpenDelegate.ValidationResult(false, "epg_entries(com.garrobex.app.models.EpgEntry).\n Expected:\n" + information4 + "\n Found:\n" + existing4);
        }
        Map map5 = new LinkedHashMap();
        // id is the sole key column, so it alone has position 1 and every other column has 0.
        map5.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        map5.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 0, null, 1));
        map5.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        map5.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, 1));
        map5.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        map5.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        map5.put("serverUrl", new TableInfo.Column("serverUrl", "TEXT", true, 0, null, 1));
        map5.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        map5.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, 1));
        map5.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        map5.put("vodDuration", new TableInfo.Column("vodDuration", "INTEGER", false, 0, null, 1));
        map5.put("vodPlaybackPosition", new TableInfo.Column("vodPlaybackPosition", "INTEGER", false, 0, null, 1));
        map5.put("seriesEpisodeId", new TableInfo.Column("seriesEpisodeId", "TEXT", false, 0, null, 1));
        map5.put("seriesSeasonNumber", new TableInfo.Column("seriesSeasonNumber", "INTEGER", false, 0, null, 1));
        map5.put("seriesEpisodeNumber", new TableInfo.Column("seriesEpisodeNumber", "INTEGER", false, 0, null, 1));
        map5.put("containerExtension", new TableInfo.Column("containerExtension", "TEXT", false, 0, null, 1));
        map5.put("epgChannelId", new TableInfo.Column("epgChannelId", "TEXT", false, 0, null, 1));
        map5.put("currentEpgTitle", new TableInfo.Column("currentEpgTitle", "TEXT", false, 0, null, 1));
        map5.put("currentEpgStartTime", new TableInfo.Column("currentEpgStartTime", "TEXT", false, 0, null, 1));
        map5.put("currentEpgEndTime", new TableInfo.Column("currentEpgEndTime", "TEXT", false, 0, null, 1));
        map5.put("nextEpgTitle", new TableInfo.Column("nextEpgTitle", "TEXT", false, 0, null, 1));
        map5.put("nextEpgStartTime", new TableInfo.Column("nextEpgStartTime", "TEXT", false, 0, null, 1));
        map5.put("lastKnownGoodUrl", new TableInfo.Column("lastKnownGoodUrl", "TEXT", false, 0, null, 1));
        // Expected nullable here, while channels.tv_archive is expected NOT NULL; each table is
        // checked on its own terms.
        map5.put("tv_archive", new TableInfo.Column("tv_archive", "INTEGER", false, 0, null, 1));
        Set set9 = new LinkedHashSet();
        Set set10 = new LinkedHashSet();
        set10.add(new TableInfo.Index("index_recently_watched_items_type_timestamp", false, CollectionsKt.listOf(new String[]{"type", "timestamp"}), CollectionsKt.listOf(new String[]{"ASC", "ASC"})));
        TableInfo information5 = new TableInfo("recently_watched_items", map5, set9, set10);
        TableInfo existing5 = TableInfo.read(connection, "recently_watched_items");
        if (!information5.equals(existing5)) {
            return new RoomOpenDelegate.ValidationResult(false, "recently_watched_items(com.garrobex.app.models.RecentlyWatchedItem).\n Expected:\n" + information5 + "\n Found:\n" + existing5);
        }
        Map map6 = new LinkedHashMap();
        map6.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        map6.put("episode_num", new TableInfo.Column("episode_num", "INTEGER", true, 0, null, 1));
        map6.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        map6.put("container_extension", new TableInfo.Column("container_extension", "TEXT", true, 0, null, 1));
        map6.put("season", new TableInfo.Column("season", "INTEGER", true, 0, null, 1));
        map6.put("series_id", new TableInfo.Column("series_id", "INTEGER", true, 0, null, 1));
        // Position 0 because the primary key is id alone, even though this column takes part in
        // the foreign key to series.
        map6.put("playlistIdentifier", new TableInfo.Column("playlistIdentifier", "TEXT", true, 0, null, 1));
        map6.put("plot", new TableInfo.Column("plot", "TEXT", false, 0, null, 1));
        map6.put("releasedate", new TableInfo.Column("releasedate", "TEXT", false, 0, null, 1));
        map6.put("duration_secs", new TableInfo.Column("duration_secs", "INTEGER", false, 0, null, 1));
        map6.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, 1));
        map6.put("rating", new TableInfo.Column("rating", "TEXT", false, 0, null, 1));
        map6.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, 1));
        map6.put("videoData", new TableInfo.Column("videoData", "TEXT", false, 0, null, 1));
        map6.put("audioData", new TableInfo.Column("audioData", "TEXT", false, 0, null, 1));
        map6.put("bitrate", new TableInfo.Column("bitrate", "INTEGER", false, 0, null, 1));
        Set set11 = new LinkedHashSet();
        // Mirrors the FOREIGN KEY clause in createAllTables(): target table series, ON DELETE CASCADE, ON UPDATE
        // NO ACTION, with local and referenced columns listed in the same order.
        set11.add(new TableInfo.ForeignKey("series", "CASCADE", "NO ACTION", CollectionsKt.listOf(new String[]{"series_id", "playlistIdentifier"}), CollectionsKt.listOf(new String[]{"series_id", "playlistIdentifier"})));
        Set set12 = new LinkedHashSet();
        // The foreign key itself creates no index, so this entry checks the one made by its own
        // CREATE INDEX statement.
        set12.add(new TableInfo.Index("index_episodes_series_id_playlistIdentifier", false, CollectionsKt.listOf(new String[]{"series_id", "playlistIdentifier"}), CollectionsKt.listOf(new String[]{"ASC", "ASC"})));
        TableInfo information6 = new TableInfo("episodes", map6, set11, set12);
        TableInfo existing6 = TableInfo.read(connection, "episodes");
        if (!information6.equals(existing6)) {
            return new RoomOpenDelegate.ValidationResult(false, "episodes(com.garrobex.app.models.Episode).\n Expected:\n" + information6 + "\n Found:\n" + existing6);
        }
        // Same column entries as epg_entries. Only the table name, the indices and the failure
        // message differ.
        Map map7 = new LinkedHashMap();
        map7.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        map7.put("epgId", new TableInfo.Column("epgId", "TEXT", false, 0, null, 1));
        map7.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, 1));
        map7.put("lang", new TableInfo.Column("lang", "TEXT", false, 0, null, 1));
        map7.put("start", new TableInfo.Column("start", "TEXT", true, 0, null, 1));
        map7.put("end", new TableInfo.Column("end", "TEXT", true, 0, null, 1));
        map7.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, 1));
        map7.put("channelId", new TableInfo.Column("channelId", "TEXT", true, 0, null, 1));
        map7.put("startTimestamp", new TableInfo.Column("startTimestamp", "INTEGER", true, 0, null, 1));
        map7.put("stopTimestamp", new TableInfo.Column("stopTimestamp", "INTEGER", true, 0, null, 1));
        map7.put("nowPlaying", new TableInfo.Column("nowPlaying", "INTEGER", true, 0, null, 1));
        map7.put("hasArchive", new TableInfo.Column("hasArchive", "INTEGER", true, 0, null, 1));
        map7.put("playlistIdentifier", new TableInfo.Column("playlistIdentifier", "TEXT", true, 2, null, 1));
        Set set13 = new LinkedHashSet();
        Set set14 = new LinkedHashSet();
        // Two columns only, matching index_epg_entries_temp_channelId_playlistIdentifier.
        // Expecting the four-column epg_entries layout here would fail.
        set14.add(new TableInfo.Index("index_epg_entries_temp_channelId_playlistIdentifier", false, CollectionsKt.listOf(new String[]{"channelId", "playlistIdentifier"}), CollectionsKt.listOf(new String[]{"ASC", "ASC"})));
        set14.add(new TableInfo.Index("index_epg_entries_temp_playlistIdentifier", false, CollectionsKt.listOf("playlistIdentifier"), CollectionsKt.listOf("ASC")));
        TableInfo information7 = new TableInfo("epg_entries_temp", map7, set13, set14);
        TableInfo existing7 = TableInfo.read(connection, "epg_entries_temp");
        if (!information7.equals(existing7)) {
            return new RoomOpenDelegate.ValidationResult(false, "epg_entries_temp(com.garrobex.app.models.TempEpgEntry).\n Expected:\n" + information7 + "\n Found:\n" + existing7);
        }
        Map map8 = new LinkedHashMap();
        // categoryId 1 and playlistIdentifier 2 follow PRIMARY KEY(categoryId,
        // playlistIdentifier).
        map8.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1, null, 1));
        map8.put("categoryName", new TableInfo.Column("categoryName", "TEXT", true, 0, null, 1));
        map8.put("parentId", new TableInfo.Column("parentId", "INTEGER", true, 0, null, 1));
        map8.put("isVisible", new TableInfo.Column("isVisible", "INTEGER", true, 0, null, 1));
        map8.put("itemCount", new TableInfo.Column("itemCount", "INTEGER", true, 0, null, 1));
        map8.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        map8.put("playlistIdentifier", new TableInfo.Column("playlistIdentifier", "TEXT", true, 2, null, 1));
        map8.put("insertionOrder", new TableInfo.Column("insertionOrder", "INTEGER", true, 0, null, 1));
        Set set15 = new LinkedHashSet();
        Set set16 = new LinkedHashSet();
        set16.add(new TableInfo.Index("index_categories_type_playlistIdentifier", false, CollectionsKt.listOf(new String[]{"type", "playlistIdentifier"}), CollectionsKt.listOf(new String[]{"ASC", "ASC"})));
        TableInfo information8 = new TableInfo("categories", map8, set15, set16);
        TableInfo existing8 = TableInfo.read(connection, "categories");
        if (!information8.equals(existing8)) {
            return new RoomOpenDelegate.ValidationResult(false, "categories(com.garrobex.app.models.Category).\n Expected:\n" + information8 + "\n Found:\n" + existing8);
        }
        Map map9 = new LinkedHashMap();
        // id alone is the key. playlistIdentifier below has position 0 but is still NOT NULL.
        map9.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        map9.put("streamId", new TableInfo.Column("streamId", "INTEGER", true, 0, null, 1));
        map9.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
        map9.put("streamIcon", new TableInfo.Column("streamIcon", "TEXT", false, 0, null, 1));
        map9.put("categoryId", new TableInfo.Column("categoryId", "TEXT", false, 0, null, 1));
        map9.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
        map9.put("serverUrl", new TableInfo.Column("serverUrl", "TEXT", true, 0, null, 1));
        map9.put("username", new TableInfo.Column("username", "TEXT", true, 0, null, 1));
        map9.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, 1));
        map9.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1));
        map9.put("containerExtension", new TableInfo.Column("containerExtension", "TEXT", false, 0, null, 1));
        map9.put("epgChannelId", new TableInfo.Column("epgChannelId", "TEXT", false, 0, null, 1));
        map9.put("tv_archive", new TableInfo.Column("tv_archive", "INTEGER", false, 0, null, 1));
        // Required but outside the primary key, matching PRIMARY KEY(id) in the favorites CREATE
        // statement.
        map9.put("playlistIdentifier", new TableInfo.Column("playlistIdentifier", "TEXT", true, 0, null, 1));
        Set set17 = new LinkedHashSet();
        Set set18 = new LinkedHashSet();
        set18.add(new TableInfo.Index("index_favorites_playlistIdentifier_timestamp", false, CollectionsKt.listOf(new String[]{"playlistIdentifier", "timestamp"}), CollectionsKt.listOf(new String[]{"ASC", "ASC"})));
        TableInfo information9 = new TableInfo("favorites", map9, set17, set18);
        TableInfo existing9 = TableInfo.read(connection, "favorites");
        if (!information9.equals(existing9)) {
            return new RoomOpenDelegate.ValidationResult(false, "favorites(com.garrobex.app.models.Favorite).\n Expected:\n" + information9 + "\n Found:\n" + existing9);
        }
        // Reached only when all nine tables match. A valid result needs no message, so null is
        // passed.
        return new RoomOpenDelegate.ValidationResult(true, null);
    }
}
