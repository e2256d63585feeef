package unnamed;

import com.garrobex.app.db.AppDatabase_Impl;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates, drops and checks the tables of AppDatabase_Impl. Every table and index created in a()
 * has a matching expected description in g(). A change to one without the other makes g() report a
 * mismatch on the next open.
 */
public final class AppDatabaseOpenDelegate extends d14 {
    public final AppDatabase_Impl database;

    public AppDatabaseOpenDelegate(AppDatabase_Impl appDatabase_Impl) {
        // The first hash here is the same string that a() writes into room_master_table. Both must
        // change together whenever any table, column or index below changes.
        super(34, "8b0b437c58d9410270047df2aecca68e", "427bace738b9dc009994b48cddc1d2a8");
        this.database = appDatabase_Impl;
    }

    // Creates all tables and indices of the current schema.
    @Override
    public final void a(k34 connection) {
        // The key is stream_id plus playlistIdentifier, so one stream id can exist once per
        // playlist. A second row with the same pair breaks the primary key. The NOCASE collation
        // on name also carries into index_channels_name, because an index uses the column's
        // collation by default.
        rl8.k(connection, "CREATE TABLE IF NOT EXISTS `channels` (`stream_id` INTEGER NOT NULL, `name` TEXT NOT NULL COLLATE NOCASE, `stream_icon` TEXT, `epg_channel_id` TEXT, `category_id` TEXT NOT NULL, `stream_type` TEXT NOT NULL, `url` TEXT, `insertionOrder` INTEGER NOT NULL, `tv_archive` INTEGER NOT NULL, `tv_archive_duration` TEXT, `playlistIdentifier` TEXT NOT NULL, `added_at` INTEGER NOT NULL, PRIMARY KEY(`stream_id`, `playlistIdentifier`))");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_channels_category_id` ON `channels` (`category_id`)");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_channels_insertionOrder` ON `channels` (`insertionOrder`)");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_channels_added_at` ON `channels` (`added_at`)");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_channels_name` ON `channels` (`name`)");
        rl8.k(connection, "CREATE TABLE IF NOT EXISTS `vod_streams` (`stream_id` INTEGER NOT NULL, `name` TEXT COLLATE NOCASE, `stream_icon` TEXT, `category_id` TEXT, `container_extension` TEXT, `duration` TEXT, `playlistIdentifier` TEXT NOT NULL, `added_at` INTEGER NOT NULL, `insertionOrder` INTEGER NOT NULL, `url` TEXT, PRIMARY KEY(`stream_id`, `playlistIdentifier`))");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_vod_streams_category_id` ON `vod_streams` (`category_id`)");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_vod_streams_added_at` ON `vod_streams` (`added_at`)");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_vod_streams_name` ON `vod_streams` (`name`)");
        rl8.k(connection, "CREATE TABLE IF NOT EXISTS `series` (`series_id` INTEGER NOT NULL, `name` TEXT NOT NULL COLLATE NOCASE, `cover` TEXT, `category_id` TEXT NOT NULL, `playlistIdentifier` TEXT NOT NULL, `added_at` INTEGER NOT NULL, `insertionOrder` INTEGER NOT NULL, PRIMARY KEY(`series_id`, `playlistIdentifier`))");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_series_category_id` ON `series` (`category_id`)");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_series_added_at` ON `series` (`added_at`)");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_series_name` ON `series` (`name`)");
        // The column order of this index serves an equality match on channelId and
        // playlistIdentifier followed by a range on stopTimestamp. The second index has the same
        // columns without channelId, for lookups by playlist alone. Changing the column order
        // changes which queries can use each index.
        rl8.k(connection, "CREATE TABLE IF NOT EXISTS `epg_entries` (`id` TEXT NOT NULL, `epgId` TEXT, `title` TEXT NOT NULL, `lang` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `description` TEXT NOT NULL, `channelId` TEXT NOT NULL, `startTimestamp` INTEGER NOT NULL, `stopTimestamp` INTEGER NOT NULL, `nowPlaying` INTEGER NOT NULL, `hasArchive` INTEGER NOT NULL, `playlistIdentifier` TEXT NOT NULL, PRIMARY KEY(`id`, `playlistIdentifier`))");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_epg_entries_channelId_playlistIdentifier_stopTimestamp_startTimestamp` ON `epg_entries` (`channelId`, `playlistIdentifier`, `stopTimestamp`, `startTimestamp`)");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_epg_entries_playlistIdentifier_stopTimestamp_startTimestamp` ON `epg_entries` (`playlistIdentifier`, `stopTimestamp`, `startTimestamp`)");
        // Unlike most tables here, the key is id alone and there is no playlistIdentifier column.
        // serverUrl, username and password are required, so every row must carry all three.
        rl8.k(connection, "CREATE TABLE IF NOT EXISTS `recently_watched_items` (`id` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamIcon` TEXT, `categoryId` TEXT, `type` TEXT NOT NULL, `serverUrl` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `vodDuration` INTEGER, `vodPlaybackPosition` INTEGER, `seriesEpisodeId` TEXT, `seriesSeasonNumber` INTEGER, `seriesEpisodeNumber` INTEGER, `containerExtension` TEXT, `epgChannelId` TEXT, `currentEpgTitle` TEXT, `currentEpgStartTime` TEXT, `currentEpgEndTime` TEXT, `nextEpgTitle` TEXT, `nextEpgStartTime` TEXT, `lastKnownGoodUrl` TEXT, `tv_archive` INTEGER, PRIMARY KEY(`id`))");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_recently_watched_items_type_timestamp` ON `recently_watched_items` (`type`, `timestamp`)");
        rl8.k(connection, "CREATE TABLE IF NOT EXISTS `episodes` (`id` TEXT NOT NULL, `episode_num` INTEGER NOT NULL, `title` TEXT, `container_extension` TEXT NOT NULL, `season` INTEGER NOT NULL, `series_id` INTEGER NOT NULL, `playlistIdentifier` TEXT NOT NULL, `plot` TEXT, `releasedate` TEXT, `duration_secs` INTEGER, `duration` TEXT, `rating` TEXT, `image` TEXT, `videoData` TEXT, `audioData` TEXT, `bitrate` INTEGER, PRIMARY KEY(`id`), FOREIGN KEY(`series_id`, `playlistIdentifier`) REFERENCES `series`(`series_id`, `playlistIdentifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Indexes the child side of the foreign key. Without it, each cascading delete from series
        // would scan the whole episodes table.
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_episodes_series_id_playlistIdentifier` ON `episodes` (`series_id`, `playlistIdentifier`)");
        // Same columns and key as epg_entries, but with different indices. g() checks each table
        // separately, so a column change to one table must be repeated in the other by hand.
        rl8.k(connection, "CREATE TABLE IF NOT EXISTS `epg_entries_temp` (`id` TEXT NOT NULL, `epgId` TEXT, `title` TEXT NOT NULL, `lang` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `description` TEXT NOT NULL, `channelId` TEXT NOT NULL, `startTimestamp` INTEGER NOT NULL, `stopTimestamp` INTEGER NOT NULL, `nowPlaying` INTEGER NOT NULL, `hasArchive` INTEGER NOT NULL, `playlistIdentifier` TEXT NOT NULL, PRIMARY KEY(`id`, `playlistIdentifier`))");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_epg_entries_temp_channelId_playlistIdentifier` ON `epg_entries_temp` (`channelId`, `playlistIdentifier`)");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_epg_entries_temp_playlistIdentifier` ON `epg_entries_temp` (`playlistIdentifier`)");
        rl8.k(connection, "CREATE TABLE IF NOT EXISTS `categories` (`categoryId` TEXT NOT NULL, `categoryName` TEXT NOT NULL, `parentId` INTEGER NOT NULL, `isVisible` INTEGER NOT NULL, `itemCount` INTEGER NOT NULL, `type` TEXT NOT NULL, `playlistIdentifier` TEXT NOT NULL, `insertionOrder` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `playlistIdentifier`))");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_categories_type_playlistIdentifier` ON `categories` (`type`, `playlistIdentifier`)");
        rl8.k(connection, "CREATE TABLE IF NOT EXISTS `favorites` (`id` TEXT NOT NULL, `streamId` INTEGER NOT NULL, `name` TEXT NOT NULL, `streamIcon` TEXT, `categoryId` TEXT, `type` TEXT NOT NULL, `serverUrl` TEXT NOT NULL, `username` TEXT NOT NULL, `password` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `containerExtension` TEXT, `epgChannelId` TEXT, `tv_archive` INTEGER, `playlistIdentifier` TEXT NOT NULL, PRIMARY KEY(`id`))");
        rl8.k(connection, "CREATE INDEX IF NOT EXISTS `index_favorites_playlistIdentifier_timestamp` ON `favorites` (`playlistIdentifier`, `timestamp`)");
        // CREATE IF NOT EXISTS together with INSERT OR REPLACE lets this run again without
        // failing. The keyed row is overwritten rather than duplicated.
        rl8.k(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        rl8.k(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8b0b437c58d9410270047df2aecca68e')");
    }

    // Drops all tables of the schema.
    @Override
    public final void b(k34 connection) {
        // room_master_table is not dropped here; a() rewrites its row after the tables are created
        // again.
        rl8.k(connection, "DROP TABLE IF EXISTS `channels`");
        rl8.k(connection, "DROP TABLE IF EXISTS `vod_streams`");
        // With foreign keys on, dropping series first runs an implicit delete of its rows, which
        // cascades to episodes before that table is dropped below.
        rl8.k(connection, "DROP TABLE IF EXISTS `series`");
        rl8.k(connection, "DROP TABLE IF EXISTS `epg_entries`");
        rl8.k(connection, "DROP TABLE IF EXISTS `recently_watched_items`");
        rl8.k(connection, "DROP TABLE IF EXISTS `episodes`");
        rl8.k(connection, "DROP TABLE IF EXISTS `epg_entries_temp`");
        rl8.k(connection, "DROP TABLE IF EXISTS `categories`");
        rl8.k(connection, "DROP TABLE IF EXISTS `favorites`");
    }

    @Override
    public final void c(k34 connection) {
    }

    // Enables foreign keys and sets up invalidation tracking when the database is opened.
    @Override
    public final void d(k34 connection) {
        rl8.k(connection, "PRAGMA foreign_keys = ON");
        this.database.internalInitInvalidationTracker(connection);
    }

    @Override
    public final void e(k34 connection) {
    }

    @Override
    public final void f(k34 connection) {
        n6a.e(connection);
    }

    // Compares the expected schema of each table with the one found in the database.
    @Override
    public final c14 g(k34 connection) {
        // Each table is described by expected columns, foreign keys and indices, which are
        // compared with what the connection reports for that table. The first table that differs
        // ends the check and returns false with both descriptions; later tables are not examined.
        // A true result comes only when all nine tables match.
        Map map = new LinkedHashMap();
        // The first number is the column's position in the primary key, for example 1 for
        // stream_id, 2 for playlistIdentifier and 0 for every other column. The last flag mirrors
        // NOT NULL in the CREATE statement, so name is true here but stream_icon is false.
        map.put("stream_id", new hs4(1, 1, "stream_id", "INTEGER", null, true));
        map.put("name", new hs4(0, 1, "name", "TEXT", null, true));
        map.put("stream_icon", new hs4(0, 1, "stream_icon", "TEXT", null, false));
        map.put("epg_channel_id", new hs4(0, 1, "epg_channel_id", "TEXT", null, false));
        map.put("category_id", new hs4(0, 1, "category_id", "TEXT", null, true));
        map.put("stream_type", new hs4(0, 1, "stream_type", "TEXT", null, true));
        map.put("url", new hs4(0, 1, "url", "TEXT", null, false));
        map.put("insertionOrder", new hs4(0, 1, "insertionOrder", "INTEGER", null, true));
        map.put("tv_archive", new hs4(0, 1, "tv_archive", "INTEGER", null, true));
        map.put("tv_archive_duration", new hs4(0, 1, "tv_archive_duration", "TEXT", null, false));
        map.put("playlistIdentifier", new hs4(2, 1, "playlistIdentifier", "TEXT", null, true));
        map.put("added_at", new hs4(0, 1, "added_at", "INTEGER", null, true));
        // channels declares no foreign keys, so this set stays empty. A foreign key added to the
        // DDL must also be added here.
        Set set = new LinkedHashSet();
        Set set2 = new LinkedHashSet();
        // Each index name, column list and ASC order must match the CREATE INDEX statements in a()
        // exactly, or the comparison fails.
        set2.add(new js4("index_channels_category_id", false, za4.o("category_id"), za4.o("ASC")));
        set2.add(new js4("index_channels_insertionOrder", false, za4.o("insertionOrder"), za4.o("ASC")));
        set2.add(new js4("index_channels_added_at", false, za4.o("added_at"), za4.o("ASC")));
        set2.add(new js4("index_channels_name", false, za4.o("name"), za4.o("ASC")));
        ks4 information = new ks4("channels", map, set, set2);
        ks4 existing = v37.k(connection, "channels");
        if (!information.equals(existing)) {
            // The message names the table and its entity class, then prints the expected and found
            // descriptions for diagnosis.
            return new c14(false, "channels(com.garrobex.app.models.Channel).\n Expected:\n" + information + "\n Found:\n" + existing);
        }
        Map map2 = new LinkedHashMap();
        map2.put("stream_id", new hs4(1, 1, "stream_id", "INTEGER", null, true));
        // name is nullable in vod_streams (TEXT without NOT NULL), unlike channels and series, so
        // the flag here is false.
        map2.put("name", new hs4(0, 1, "name", "TEXT", null, false));
        map2.put("stream_icon", new hs4(0, 1, "stream_icon", "TEXT", null, false));
        map2.put("category_id", new hs4(0, 1, "category_id", "TEXT", null, false));
        map2.put("container_extension", new hs4(0, 1, "container_extension", "TEXT", null, false));
        map2.put("duration", new hs4(0, 1, "duration", "TEXT", null, false));
        map2.put("playlistIdentifier", new hs4(2, 1, "playlistIdentifier", "TEXT", null, true));
        map2.put("added_at", new hs4(0, 1, "added_at", "INTEGER", null, true));
        map2.put("insertionOrder", new hs4(0, 1, "insertionOrder", "INTEGER", null, true));
        map2.put("url", new hs4(0, 1, "url", "TEXT", null, false));
        Set set3 = new LinkedHashSet();
        Set set4 = new LinkedHashSet();
        set4.add(new js4("index_vod_streams_category_id", false, za4.o("category_id"), za4.o("ASC")));
        set4.add(new js4("index_vod_streams_added_at", false, za4.o("added_at"), za4.o("ASC")));
        set4.add(new js4("index_vod_streams_name", false, za4.o("name"), za4.o("ASC")));
        ks4 information2 = new ks4("vod_streams", map2, set3, set4);
        ks4 existing2 = v37.k(connection, "vod_streams");
        if (!information2.equals(existing2)) {
            return new c14(false, "vod_streams(com.garrobex.app.models.VodStream).\n Expected:\n" + information2 + "\n Found:\n" + existing2);
        }
        Map map3 = new LinkedHashMap();
        map3.put("series_id", new hs4(1, 1, "series_id", "INTEGER", null, true));
        map3.put("name", new hs4(0, 1, "name", "TEXT", null, true));
        map3.put("cover", new hs4(0, 1, "cover", "TEXT", null, false));
        map3.put("category_id", new hs4(0, 1, "category_id", "TEXT", null, true));
        map3.put("playlistIdentifier", new hs4(2, 1, "playlistIdentifier", "TEXT", null, true));
        map3.put("added_at", new hs4(0, 1, "added_at", "INTEGER", null, true));
        map3.put("insertionOrder", new hs4(0, 1, "insertionOrder", "INTEGER", null, true));
        Set set5 = new LinkedHashSet();
        Set set6 = new LinkedHashSet();
        set6.add(new js4("index_series_category_id", false, za4.o("category_id"), za4.o("ASC")));
        set6.add(new js4("index_series_added_at", false, za4.o("added_at"), za4.o("ASC")));
        set6.add(new js4("index_series_name", false, za4.o("name"), za4.o("ASC")));
        ks4 information3 = new ks4("series", map3, set5, set6);
        ks4 existing3 = v37.k(connection, "series");
        if (!information3.equals(existing3)) {
            return new c14(false, "series(com.garrobex.app.models.Series).\n Expected:\n" + information3 + "\n Found:\n" + existing3);
        }
        Map map4 = new LinkedHashMap();
        map4.put("id", new hs4(1, 1, "id", "TEXT", null, true));
        map4.put("epgId", new hs4(0, 1, "epgId", "TEXT", null, false));
        map4.put("title", new hs4(0, 1, "title", "TEXT", null, true));
        map4.put("lang", new hs4(0, 1, "lang", "TEXT", null, false));
        map4.put("start", new hs4(0, 1, "start", "TEXT", null, true));
        map4.put("end", new hs4(0, 1, "end", "TEXT", null, true));
        map4.put("description", new hs4(0, 1, "description", "TEXT", null, true));
        map4.put("channelId", new hs4(0, 1, "channelId", "TEXT", null, true));
        map4.put("startTimestamp", new hs4(0, 1, "startTimestamp", "INTEGER", null, true));
        map4.put("stopTimestamp", new hs4(0, 1, "stopTimestamp", "INTEGER", null, true));
        map4.put("nowPlaying", new hs4(0, 1, "nowPlaying", "INTEGER", null, true));
        map4.put("hasArchive", new hs4(0, 1, "hasArchive", "INTEGER", null, true));
        map4.put("playlistIdentifier", new hs4(2, 1, "playlistIdentifier", "TEXT", null, true));
        Set set7 = new LinkedHashSet();
        Set set8 = new LinkedHashSet();
        List channel_playlist_stop = z80.p0(new String[]{"channelId", "playlistIdentifier", "stopTimestamp", "startTimestamp"});
        List channel_playlist_stop_order = z80.p0(new String[]{"ASC", "ASC", "ASC", "ASC"});
        // The column list and the order list pair up by position: four columns need four sort
        // orders.
        set8.add(new js4("index_epg_entries_channelId_playlistIdentifier_stopTimestamp_startTimestamp", false, channel_playlist_stop, channel_playlist_stop_order));
        set8.add(new js4("index_epg_entries_playlistIdentifier_stopTimestamp_startTimestamp", false, z80.p0(new String[]{"playlistIdentifier", "stopTimestamp", "startTimestamp"}), z80.p0(new String[]{"ASC", "ASC", "ASC"})));
        ks4 information4 = new ks4("epg_entries", map4, set7, set8);
        ks4 existing4 = v37.k(connection, "epg_entries");
        if (!information4.equals(existing4)) {
            return new c14(false, "epg_entries(com.garrobex.app.models.EpgEntry).\n Expected:\n" + information4 + "\n Found:\n" + existing4);
        }
        Map map5 = new LinkedHashMap();
        map5.put("id", new hs4(1, 1, "id", "TEXT", null, true));
        map5.put("streamId", new hs4(0, 1, "streamId", "INTEGER", null, true));
        map5.put("name", new hs4(0, 1, "name", "TEXT", null, true));
        map5.put("streamIcon", new hs4(0, 1, "streamIcon", "TEXT", null, false));
        map5.put("categoryId", new hs4(0, 1, "categoryId", "TEXT", null, false));
        map5.put("type", new hs4(0, 1, "type", "TEXT", null, true));
        map5.put("serverUrl", new hs4(0, 1, "serverUrl", "TEXT", null, true));
        map5.put("username", new hs4(0, 1, "username", "TEXT", null, true));
        map5.put("password", new hs4(0, 1, "password", "TEXT", null, true));
        map5.put("timestamp", new hs4(0, 1, "timestamp", "INTEGER", null, true));
        map5.put("vodDuration", new hs4(0, 1, "vodDuration", "INTEGER", null, false));
        map5.put("vodPlaybackPosition", new hs4(0, 1, "vodPlaybackPosition", "INTEGER", null, false));
        map5.put("seriesEpisodeId", new hs4(0, 1, "seriesEpisodeId", "TEXT", null, false));
        map5.put("seriesSeasonNumber", new hs4(0, 1, "seriesSeasonNumber", "INTEGER", null, false));
        map5.put("seriesEpisodeNumber", new hs4(0, 1, "seriesEpisodeNumber", "INTEGER", null, false));
        map5.put("containerExtension", new hs4(0, 1, "containerExtension", "TEXT", null, false));
        map5.put("epgChannelId", new hs4(0, 1, "epgChannelId", "TEXT", null, false));
        map5.put("currentEpgTitle", new hs4(0, 1, "currentEpgTitle", "TEXT", null, false));
        map5.put("currentEpgStartTime", new hs4(0, 1, "currentEpgStartTime", "TEXT", null, false));
        map5.put("currentEpgEndTime", new hs4(0, 1, "currentEpgEndTime", "TEXT", null, false));
        map5.put("nextEpgTitle", new hs4(0, 1, "nextEpgTitle", "TEXT", null, false));
        map5.put("nextEpgStartTime", new hs4(0, 1, "nextEpgStartTime", "TEXT", null, false));
        map5.put("lastKnownGoodUrl", new hs4(0, 1, "lastKnownGoodUrl", "TEXT", null, false));
        map5.put("tv_archive", new hs4(0, 1, "tv_archive", "INTEGER", null, false));
        Set set9 = new LinkedHashSet();
        Set set10 = new LinkedHashSet();
        set10.add(new js4("index_recently_watched_items_type_timestamp", false, z80.p0(new String[]{"type", "timestamp"}), z80.p0(new String[]{"ASC", "ASC"})));
        ks4 information5 = new ks4("recently_watched_items", map5, set9, set10);
        ks4 existing5 = v37.k(connection, "recently_watched_items");
        if (!information5.equals(existing5)) {
            return new c14(false, "recently_watched_items(com.garrobex.app.models.RecentlyWatchedItem).\n Expected:\n" + information5 + "\n Found:\n" + existing5);
        }
        Map map6 = new LinkedHashMap();
        map6.put("id", new hs4(1, 1, "id", "TEXT", null, true));
        map6.put("episode_num", new hs4(0, 1, "episode_num", "INTEGER", null, true));
        map6.put("title", new hs4(0, 1, "title", "TEXT", null, false));
        map6.put("container_extension", new hs4(0, 1, "container_extension", "TEXT", null, true));
        map6.put("season", new hs4(0, 1, "season", "INTEGER", null, true));
        map6.put("series_id", new hs4(0, 1, "series_id", "INTEGER", null, true));
        // playlistIdentifier is part of the foreign key but not the primary key of episodes, so
        // its key position is 0 here even though it is 2 in series.
        map6.put("playlistIdentifier", new hs4(0, 1, "playlistIdentifier", "TEXT", null, true));
        map6.put("plot", new hs4(0, 1, "plot", "TEXT", null, false));
        map6.put("releasedate", new hs4(0, 1, "releasedate", "TEXT", null, false));
        map6.put("duration_secs", new hs4(0, 1, "duration_secs", "INTEGER", null, false));
        map6.put("duration", new hs4(0, 1, "duration", "TEXT", null, false));
        map6.put("rating", new hs4(0, 1, "rating", "TEXT", null, false));
        map6.put("image", new hs4(0, 1, "image", "TEXT", null, false));
        map6.put("videoData", new hs4(0, 1, "videoData", "TEXT", null, false));
        map6.put("audioData", new hs4(0, 1, "audioData", "TEXT", null, false));
        map6.put("bitrate", new hs4(0, 1, "bitrate", "INTEGER", null, false));
        Set set11 = new LinkedHashSet();
        // Mirrors the FOREIGN KEY clause in a(): target table series, ON DELETE CASCADE, ON UPDATE
        // NO ACTION, with local and referenced columns listed in the same order.
        set11.add(new is4("series", "CASCADE", "NO ACTION", z80.p0(new String[]{"series_id", "playlistIdentifier"}), z80.p0(new String[]{"series_id", "playlistIdentifier"})));
        Set set12 = new LinkedHashSet();
        set12.add(new js4("index_episodes_series_id_playlistIdentifier", false, z80.p0(new String[]{"series_id", "playlistIdentifier"}), z80.p0(new String[]{"ASC", "ASC"})));
        ks4 information6 = new ks4("episodes", map6, set11, set12);
        ks4 existing6 = v37.k(connection, "episodes");
        if (!information6.equals(existing6)) {
            return new c14(false, "episodes(com.garrobex.app.models.Episode).\n Expected:\n" + information6 + "\n Found:\n" + existing6);
        }
        Map map7 = new LinkedHashMap();
        map7.put("id", new hs4(1, 1, "id", "TEXT", null, true));
        map7.put("epgId", new hs4(0, 1, "epgId", "TEXT", null, false));
        map7.put("title", new hs4(0, 1, "title", "TEXT", null, true));
        map7.put("lang", new hs4(0, 1, "lang", "TEXT", null, false));
        map7.put("start", new hs4(0, 1, "start", "TEXT", null, true));
        map7.put("end", new hs4(0, 1, "end", "TEXT", null, true));
        map7.put("description", new hs4(0, 1, "description", "TEXT", null, true));
        map7.put("channelId", new hs4(0, 1, "channelId", "TEXT", null, true));
        map7.put("startTimestamp", new hs4(0, 1, "startTimestamp", "INTEGER", null, true));
        map7.put("stopTimestamp", new hs4(0, 1, "stopTimestamp", "INTEGER", null, true));
        map7.put("nowPlaying", new hs4(0, 1, "nowPlaying", "INTEGER", null, true));
        map7.put("hasArchive", new hs4(0, 1, "hasArchive", "INTEGER", null, true));
        map7.put("playlistIdentifier", new hs4(2, 1, "playlistIdentifier", "TEXT", null, true));
        Set set13 = new LinkedHashSet();
        Set set14 = new LinkedHashSet();
        // These indices differ from those on epg_entries: there is no timestamp column, only
        // channelId and playlistIdentifier.
        set14.add(new js4("index_epg_entries_temp_channelId_playlistIdentifier", false, z80.p0(new String[]{"channelId", "playlistIdentifier"}), z80.p0(new String[]{"ASC", "ASC"})));
        set14.add(new js4("index_epg_entries_temp_playlistIdentifier", false, za4.o("playlistIdentifier"), za4.o("ASC")));
        ks4 information7 = new ks4("epg_entries_temp", map7, set13, set14);
        ks4 existing7 = v37.k(connection, "epg_entries_temp");
        if (!information7.equals(existing7)) {
            return new c14(false, "epg_entries_temp(com.garrobex.app.models.TempEpgEntry).\n Expected:\n" + information7 + "\n Found:\n" + existing7);
        }
        Map map8 = new LinkedHashMap();
        map8.put("categoryId", new hs4(1, 1, "categoryId", "TEXT", null, true));
        map8.put("categoryName", new hs4(0, 1, "categoryName", "TEXT", null, true));
        map8.put("parentId", new hs4(0, 1, "parentId", "INTEGER", null, true));
        map8.put("isVisible", new hs4(0, 1, "isVisible", "INTEGER", null, true));
        map8.put("itemCount", new hs4(0, 1, "itemCount", "INTEGER", null, true));
        map8.put("type", new hs4(0, 1, "type", "TEXT", null, true));
        map8.put("playlistIdentifier", new hs4(2, 1, "playlistIdentifier", "TEXT", null, true));
        map8.put("insertionOrder", new hs4(0, 1, "insertionOrder", "INTEGER", null, true));
        Set set15 = new LinkedHashSet();
        Set set16 = new LinkedHashSet();
        set16.add(new js4("index_categories_type_playlistIdentifier", false, z80.p0(new String[]{"type", "playlistIdentifier"}), z80.p0(new String[]{"ASC", "ASC"})));
        ks4 information8 = new ks4("categories", map8, set15, set16);
        ks4 existing8 = v37.k(connection, "categories");
        if (!information8.equals(existing8)) {
            return new c14(false, "categories(com.garrobex.app.models.Category).\n Expected:\n" + information8 + "\n Found:\n" + existing8);
        }
        Map map9 = new LinkedHashMap();
        map9.put("id", new hs4(1, 1, "id", "TEXT", null, true));
        map9.put("streamId", new hs4(0, 1, "streamId", "INTEGER", null, true));
        map9.put("name", new hs4(0, 1, "name", "TEXT", null, true));
        map9.put("streamIcon", new hs4(0, 1, "streamIcon", "TEXT", null, false));
        map9.put("categoryId", new hs4(0, 1, "categoryId", "TEXT", null, false));
        map9.put("type", new hs4(0, 1, "type", "TEXT", null, true));
        map9.put("serverUrl", new hs4(0, 1, "serverUrl", "TEXT", null, true));
        map9.put("username", new hs4(0, 1, "username", "TEXT", null, true));
        map9.put("password", new hs4(0, 1, "password", "TEXT", null, true));
        map9.put("timestamp", new hs4(0, 1, "timestamp", "INTEGER", null, true));
        map9.put("containerExtension", new hs4(0, 1, "containerExtension", "TEXT", null, false));
        map9.put("epgChannelId", new hs4(0, 1, "epgChannelId", "TEXT", null, false));
        map9.put("tv_archive", new hs4(0, 1, "tv_archive", "INTEGER", null, false));
        // favorites keys on id alone, so playlistIdentifier has position 0 despite being NOT NULL
        // and leading the index below.
        map9.put("playlistIdentifier", new hs4(0, 1, "playlistIdentifier", "TEXT", null, true));
        Set set17 = new LinkedHashSet();
        Set set18 = new LinkedHashSet();
        set18.add(new js4("index_favorites_playlistIdentifier_timestamp", false, z80.p0(new String[]{"playlistIdentifier", "timestamp"}), z80.p0(new String[]{"ASC", "ASC"})));
        ks4 information9 = new ks4("favorites", map9, set17, set18);
        ks4 existing9 = v37.k(connection, "favorites");
        if (!information9.equals(existing9)) {
            return new c14(false, "favorites(com.garrobex.app.models.Favorite).\n Expected:\n" + information9 + "\n Found:\n" + existing9);
        }
        // Reached only when every table above matched its expected description.
        return new c14(true, null);
    }
}
