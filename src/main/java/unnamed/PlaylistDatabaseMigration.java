/*
 * Applies one step of a Room schema upgrade, with the SQL chosen by a numeric id fixed at
 * construction, not by the version pair given to Migration. Ids 1 to 9 reshape the epg, channel,
 * vod, series and episode tables. Ids 10 to 15 and the default branch alter workspec and its
 * companion tables. Most table changes use SQLite's rebuild pattern for key or type changes:
 * create a _new table, copy the rows, drop the old table, rename, then create the indexes again.
 * Ids 0, 5 and 6 run no SQL.
 */
package unnamed;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class PlaylistDatabaseMigration extends Migration {
    /**
     * Selects the branch in migrate. Any value outside 0 to 15, including a negative one, falls to
     * the default branch.
     */
    public final int migrationId;

    /**
     * startVersion and endVersion go to Room unchanged. migrationId is independent of them, so the
     * caller must pair each id with the version range its SQL was written for.
     */
    public PlaylistDatabaseMigration(int startVersion, int endVersion, int migrationId) {
        super(startVersion, endVersion);
        this.migrationId = migrationId;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        switch (this.migrationId) {
            case 0:
                return;
            case 1:
                // Rebuilds epg_entries to add a NOT NULL playlistIdentifier. The INSERT leaves
                // that column out of its list, so every copied row gets the DEFAULT ''; for
                // example, an old row with id 'a' becomes ('a', ..., '').
                db.execSQL("CREATE TABLE `epg_entries_new` (`id` TEXT NOT NULL, `epgId` TEXT, `title` TEXT NOT NULL, `lang` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `description` TEXT NOT NULL, `channelId` TEXT NOT NULL, `startTimestamp` TEXT NOT NULL, `stopTimestamp` TEXT NOT NULL, `nowPlaying` INTEGER NOT NULL, `hasArchive` INTEGER NOT NULL, `playlistIdentifier` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
                db.execSQL("INSERT INTO `epg_entries_new` (id, epgId, title, lang, start, end, description, channelId, startTimestamp, stopTimestamp, nowPlaying, hasArchive) SELECT id, epgId, title, lang, start, end, description, channelId, startTimestamp, stopTimestamp, nowPlaying, hasArchive FROM `epg_entries`");
                // Dropping the old table also drops its indexes, which is why the index is created
                // again after the rename.
                db.execSQL("DROP TABLE `epg_entries`");
                db.execSQL("ALTER TABLE `epg_entries_new` RENAME TO `epg_entries`");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_entries_channelId_playlistIdentifier` ON `epg_entries` (`channelId`, `playlistIdentifier`)");
                // epg_entries_temp gets the identical rebuild, so both tables keep the same
                // columns.
                db.execSQL("CREATE TABLE `epg_entries_temp_new` (`id` TEXT NOT NULL, `epgId` TEXT, `title` TEXT NOT NULL, `lang` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `description` TEXT NOT NULL, `channelId` TEXT NOT NULL, `startTimestamp` TEXT NOT NULL, `stopTimestamp` TEXT NOT NULL, `nowPlaying` INTEGER NOT NULL, `hasArchive` INTEGER NOT NULL, `playlistIdentifier` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`id`))");
                db.execSQL("INSERT INTO `epg_entries_temp_new` (id, epgId, title, lang, start, end, description, channelId, startTimestamp, stopTimestamp, nowPlaying, hasArchive) SELECT id, epgId, title, lang, start, end, description, channelId, startTimestamp, stopTimestamp, nowPlaying, hasArchive FROM `epg_entries_temp`");
                db.execSQL("DROP TABLE `epg_entries_temp`");
                db.execSQL("ALTER TABLE `epg_entries_temp_new` RENAME TO `epg_entries_temp`");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_entries_temp_channelId_playlistIdentifier` ON `epg_entries_temp` (`channelId`, `playlistIdentifier`)");
                return;
            case 2:
                // Makes the primary key (id, playlistIdentifier) and removes the column default,
                // so one id may now appear once per playlistIdentifier. The INSERT reads
                // playlistIdentifier from the old table, which assumes id 1 has already added it.
                db.execSQL("CREATE TABLE `epg_entries_new` (`id` TEXT NOT NULL, `epgId` TEXT, `title` TEXT NOT NULL, `lang` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `description` TEXT NOT NULL, `channelId` TEXT NOT NULL, `startTimestamp` TEXT NOT NULL, `stopTimestamp` TEXT NOT NULL, `nowPlaying` INTEGER NOT NULL, `hasArchive` INTEGER NOT NULL, `playlistIdentifier` TEXT NOT NULL, PRIMARY KEY(`id`, `playlistIdentifier`))");
                db.execSQL("INSERT INTO epg_entries_new (id, epgId, title, lang, start, end, description, channelId, startTimestamp, stopTimestamp, nowPlaying, hasArchive, playlistIdentifier) SELECT id, epgId, title, lang, start, end, description, channelId, startTimestamp, stopTimestamp, nowPlaying, hasArchive, playlistIdentifier FROM epg_entries");
                db.execSQL("DROP TABLE epg_entries");
                db.execSQL("ALTER TABLE epg_entries_new RENAME TO epg_entries");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_entries_channelId_playlistIdentifier` ON `epg_entries` (`channelId`, `playlistIdentifier`)");
                db.execSQL("CREATE TABLE `epg_entries_temp_new` (`id` TEXT NOT NULL, `epgId` TEXT, `title` TEXT NOT NULL, `lang` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `description` TEXT NOT NULL, `channelId` TEXT NOT NULL, `startTimestamp` TEXT NOT NULL, `stopTimestamp` TEXT NOT NULL, `nowPlaying` INTEGER NOT NULL, `hasArchive` INTEGER NOT NULL, `playlistIdentifier` TEXT NOT NULL, PRIMARY KEY(`id`, `playlistIdentifier`))");
                db.execSQL("INSERT INTO epg_entries_temp_new (id, epgId, title, lang, start, end, description, channelId, startTimestamp, stopTimestamp, nowPlaying, hasArchive, playlistIdentifier) SELECT id, epgId, title, lang, start, end, description, channelId, startTimestamp, stopTimestamp, nowPlaying, hasArchive, playlistIdentifier FROM epg_entries_temp");
                db.execSQL("DROP TABLE epg_entries_temp");
                db.execSQL("ALTER TABLE epg_entries_temp_new RENAME TO epg_entries_temp");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_entries_temp_channelId_playlistIdentifier` ON `epg_entries_temp` (`channelId`, `playlistIdentifier`)");
                return;
            case 3:
                // Moves channels to a composite (stream_id, playlistIdentifier) key. INSERT ...
                // SELECT * copies by column position, so the old channels table must already have
                // exactly these twelve columns in this order.
                db.execSQL("CREATE TABLE `channels_new` (`stream_id` INTEGER NOT NULL, `name` TEXT NOT NULL COLLATE NOCASE, `stream_icon` TEXT, `epg_channel_id` TEXT, `category_id` TEXT NOT NULL, `stream_type` TEXT NOT NULL, `url` TEXT, `insertionOrder` INTEGER NOT NULL, `tv_archive` INTEGER NOT NULL, `tv_archive_duration` TEXT, `playlistIdentifier` TEXT NOT NULL, `added_at` INTEGER NOT NULL, PRIMARY KEY(`stream_id`, `playlistIdentifier`))");
                db.execSQL("INSERT INTO `channels_new` SELECT * FROM `channels`");
                db.execSQL("DROP TABLE `channels`");
                db.execSQL("ALTER TABLE `channels_new` RENAME TO `channels`");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_category_id` ON `channels` (`category_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_insertionOrder` ON `channels` (`insertionOrder`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_added_at` ON `channels` (`added_at`)");
                // vod_streams uses the same positional copy and expects these nine columns in this
                // order.
                db.execSQL("CREATE TABLE `vod_streams_new` (`stream_id` INTEGER NOT NULL, `name` TEXT COLLATE NOCASE, `stream_icon` TEXT, `category_id` TEXT, `container_extension` TEXT, `duration` TEXT, `playlistIdentifier` TEXT NOT NULL, `added_at` INTEGER NOT NULL, `insertionOrder` INTEGER NOT NULL, PRIMARY KEY(`stream_id`, `playlistIdentifier`))");
                db.execSQL("INSERT INTO `vod_streams_new` SELECT * FROM `vod_streams`");
                db.execSQL("DROP TABLE `vod_streams`");
                db.execSQL("ALTER TABLE `vod_streams_new` RENAME TO `vod_streams`");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_vod_streams_category_id` ON `vod_streams` (`category_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_vod_streams_added_at` ON `vod_streams` (`added_at`)");
                // series, with seven columns copied by position, is rebuilt before episodes. This
                // way the (series_id, playlistIdentifier) key that the new episodes foreign key
                // references already exists when episode rows are copied.
                db.execSQL("CREATE TABLE `series_new` (`series_id` INTEGER NOT NULL, `name` TEXT NOT NULL COLLATE NOCASE, `cover` TEXT, `category_id` TEXT NOT NULL, `playlistIdentifier` TEXT NOT NULL, `added_at` INTEGER NOT NULL, `insertionOrder` INTEGER NOT NULL, PRIMARY KEY(`series_id`, `playlistIdentifier`))");
                db.execSQL("INSERT INTO `series_new` SELECT * FROM `series`");
                db.execSQL("DROP TABLE `series`");
                db.execSQL("ALTER TABLE `series_new` RENAME TO `series`");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_category_id` ON `series` (`category_id`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_added_at` ON `series` (`added_at`)");
                // episodes keeps id as its only primary key but now links to series through both
                // columns, and deleting a series row cascades to its episodes. Its sixteen columns
                // are copied by position.
                db.execSQL("CREATE TABLE `episodes_new` (`id` TEXT NOT NULL, `episode_num` INTEGER NOT NULL, `title` TEXT, `container_extension` TEXT NOT NULL, `plot` TEXT, `releasedate` TEXT, `duration_secs` INTEGER, `duration` TEXT, `rating` TEXT, `image` TEXT, `videoData` TEXT, `audioData` TEXT, `bitrate` INTEGER, `season` INTEGER NOT NULL, `series_id` INTEGER NOT NULL, `playlistIdentifier` TEXT NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`series_id`, `playlistIdentifier`) REFERENCES `series`(`series_id`, `playlistIdentifier`) ON UPDATE NO ACTION ON DELETE CASCADE)");
                db.execSQL("INSERT INTO `episodes_new` SELECT * FROM `episodes`");
                db.execSQL("DROP TABLE `episodes`");
                db.execSQL("ALTER TABLE `episodes_new` RENAME TO `episodes`");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_episodes_series_id_playlistIdentifier` ON `episodes` (`series_id`, `playlistIdentifier`)");
                return;
            case 4:
                // Each name index inherits the column's NOCASE collation, so it serves
                // case-insensitive name comparisons on the three content tables.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_channels_name` ON `channels` (`name`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_vod_streams_name` ON `vod_streams` (`name`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_series_name` ON `series` (`name`)");
                // The two-column epg index is replaced by one that adds stopTimestamp and
                // startTimestamp, so queries filtering by channel, playlist and time range can use
                // it. Its leading columns still cover lookups by channelId and playlistIdentifier
                // alone.
                db.execSQL("DROP INDEX IF EXISTS `index_epg_entries_channelId_playlistIdentifier`");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_entries_channelId_playlistIdentifier_stopTimestamp_startTimestamp` ON `epg_entries` (`channelId`, `playlistIdentifier`, `stopTimestamp`, `startTimestamp`)");
                // This second ordering starts with playlistIdentifier, for time-range queries that
                // do not fix a channel.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_entries_playlistIdentifier_stopTimestamp_startTimestamp` ON `epg_entries` (`playlistIdentifier`, `stopTimestamp`, `startTimestamp`)");
                // These two indexes require recently_watched_items and favorites to exist already.
                // IF NOT EXISTS applies only to the index, so a missing table still raises an
                // error.
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_recently_watched_items_type_timestamp` ON `recently_watched_items` (`type`, `timestamp`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_favorites_playlistIdentifier_timestamp` ON `favorites` (`playlistIdentifier`, `timestamp`)");
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                // Adds a nullable url to vod_streams, so existing rows read NULL. ADD COLUMN has
                // no IF NOT EXISTS form, so running this step twice raises an error.
                db.execSQL("ALTER TABLE vod_streams ADD COLUMN url TEXT DEFAULT NULL");
                return;
            case 8:
                // Converts the epg timestamp columns from TEXT to INTEGER through another rebuild.
                // Because of IF NOT EXISTS, a table already named epg_entries_new is reused along
                // with any rows it holds.
                db.execSQL("CREATE TABLE IF NOT EXISTS `epg_entries_new` (`id` TEXT NOT NULL, `epgId` TEXT, `title` TEXT NOT NULL, `lang` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `description` TEXT NOT NULL, `channelId` TEXT NOT NULL, `startTimestamp` INTEGER NOT NULL, `stopTimestamp` INTEGER NOT NULL, `nowPlaying` INTEGER NOT NULL, `hasArchive` INTEGER NOT NULL, `playlistIdentifier` TEXT NOT NULL, PRIMARY KEY(`id`, `playlistIdentifier`))");
                // Each timestamp goes through NULLIF, then COALESCE, then CAST: '' becomes NULL,
                // then '0', then 0; '12345' becomes 12345; NULL becomes 0. OR IGNORE skips a row
                // that would break the composite key or a NOT NULL column instead of aborting.
                db.execSQL("INSERT OR IGNORE INTO `epg_entries_new` SELECT id, epgId, title, lang, start, end, description, channelId, CAST(COALESCE(NULLIF(startTimestamp, ''), '0') AS INTEGER), CAST(COALESCE(NULLIF(stopTimestamp, ''), '0') AS INTEGER), nowPlaying, hasArchive, playlistIdentifier FROM `epg_entries`");
                db.execSQL("DROP TABLE IF EXISTS `epg_entries`");
                db.execSQL("ALTER TABLE `epg_entries_new` RENAME TO `epg_entries`");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_entries_channelId_playlistIdentifier_stopTimestamp_startTimestamp` ON `epg_entries` (`channelId`, `playlistIdentifier`, `stopTimestamp`, `startTimestamp`)");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_entries_playlistIdentifier_stopTimestamp_startTimestamp` ON `epg_entries` (`playlistIdentifier`, `stopTimestamp`, `startTimestamp`)");
                // epg_entries_temp gets the same conversion but only its two-column index, not the
                // timestamp indexes added to epg_entries.
                db.execSQL("CREATE TABLE IF NOT EXISTS `epg_entries_temp_new` (`id` TEXT NOT NULL, `epgId` TEXT, `title` TEXT NOT NULL, `lang` TEXT, `start` TEXT NOT NULL, `end` TEXT NOT NULL, `description` TEXT NOT NULL, `channelId` TEXT NOT NULL, `startTimestamp` INTEGER NOT NULL, `stopTimestamp` INTEGER NOT NULL, `nowPlaying` INTEGER NOT NULL, `hasArchive` INTEGER NOT NULL, `playlistIdentifier` TEXT NOT NULL, PRIMARY KEY(`id`, `playlistIdentifier`))");
                db.execSQL("INSERT OR IGNORE INTO `epg_entries_temp_new` SELECT id, epgId, title, lang, start, end, description, channelId, CAST(COALESCE(NULLIF(startTimestamp, ''), '0') AS INTEGER), CAST(COALESCE(NULLIF(stopTimestamp, ''), '0') AS INTEGER), nowPlaying, hasArchive, playlistIdentifier FROM `epg_entries_temp`");
                db.execSQL("DROP TABLE IF EXISTS `epg_entries_temp`");
                db.execSQL("ALTER TABLE `epg_entries_temp_new` RENAME TO `epg_entries_temp`");
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_entries_temp_channelId_playlistIdentifier` ON `epg_entries_temp` (`channelId`, `playlistIdentifier`)");
                return;
            case 9:
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_epg_entries_temp_playlistIdentifier` ON `epg_entries_temp` (`playlistIdentifier`)");
                return;
            case 10:
                // SQLite matches table names case-insensitively, so WorkSpec and workspec are the
                // same table. Each alarmInfo row moves to SystemIdInfo, with alarm_id renamed to
                // system_id, and only then is alarmInfo dropped.
                db.execSQL("CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL, `system_id` INTEGER NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                db.execSQL("INSERT INTO SystemIdInfo(work_spec_id, system_id) SELECT work_spec_id, alarm_id AS system_id FROM alarmInfo");
                db.execSQL("DROP TABLE IF EXISTS alarmInfo");
                // Gives each work spec a tag equal to its worker_class_name. OR IGNORE skips any
                // pair that would violate a worktag constraint.
                db.execSQL("INSERT OR IGNORE INTO worktag(tag, work_spec_id) SELECT worker_class_name AS tag, id AS work_spec_id FROM workspec");
                return;
            case 11:
                // Only rows with schedule_requested_at -1, a nonzero interval_duration and a state
                // outside 2, 3 and 5 are set to 0. All other rows stay unchanged.
                db.execSQL("UPDATE workspec SET schedule_requested_at=0 WHERE state NOT IN (2, 3, 5) AND schedule_requested_at=-1 AND interval_duration<>0");
                return;
            case 12:
                // Both new columns are NOT NULL with DEFAULT -1. SQLite requires a non-null
                // default to add a NOT NULL column, and existing rows read -1.
                db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_content_update_delay` INTEGER NOT NULL DEFAULT -1");
                db.execSQL("ALTER TABLE workspec ADD COLUMN `trigger_max_content_delay` INTEGER NOT NULL DEFAULT -1");
                return;
            case 13:
                // Progress rows are keyed by work_spec_id and follow their WorkSpec row: changing
                // or deleting the id cascades to them.
                db.execSQL("CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL, PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE )");
                return;
            case 14:
                db.execSQL("CREATE INDEX IF NOT EXISTS `index_WorkSpec_period_start_time` ON `workspec` (`period_start_time`)");
                return;
            case 15:
                // Existing rows read 0 for run_in_foreground.
                db.execSQL("ALTER TABLE workspec ADD COLUMN `run_in_foreground` INTEGER NOT NULL DEFAULT 0");
                return;
            default:
                // This branch is reached for every id not matched above, so any out-of-range
                // migrationId adds out_of_quota_policy, with existing rows reading 0.
                db.execSQL("ALTER TABLE workspec ADD COLUMN `out_of_quota_policy` INTEGER NOT NULL DEFAULT 0");
                return;
        }
    }
}
