/*
 * Binds rows of eight app model types to SQLite INSERT statements, giving nine statements over
 * eight tables, with kind choosing the target. createQuery supplies the SQL with one ? per column.
 * bind fills those placeholders by 1-based index from the entity's getters, in the same column
 * order, so the two switches must stay in step case by case. Nullable values are bound with
 * bindNull, while booleans and boxed numbers become longs. Every kind uses INSERT OR REPLACE
 * except kind 4, which writes the temporary EPG table with INSERT OR IGNORE.
 */
package unnamed;

import androidx.room.EntityInsertAdapter;
import androidx.sqlite.SQLiteStatement;
import com.garrobex.app.models.Category;
import com.garrobex.app.models.Channel;
import com.garrobex.app.models.EpgEntry;
import com.garrobex.app.models.Favorite;
import com.garrobex.app.models.RecentlyWatchedItem;
import com.garrobex.app.models.Series;
import com.garrobex.app.models.TempEpgEntry;
import com.garrobex.app.models.VodStream;

/**
 * One adapter class serves every entity kind; each instance is fixed to one kind for its lifetime
 * because kind is final and both methods switch on it on every call.
 */
public final class MultiEntityInsertAdapter extends EntityInsertAdapter
{
    // Selects the entity type and target table this adapter binds.
    public final int kind;
    
    /**
     * The kind is stored without a range check, so an unexpected value behaves as the VodStream
     * default rather than failing here.
     */
    public MultiEntityInsertAdapter(final int kind) {
        super();
        this.kind = kind;
    }
    
    @Override
    public final void bind(final SQLiteStatement statement, final Object value) {
        switch (this.kind) {
            case 0: {
                final Category category = (Category)value;
                statement.bindText(1, category.getCategoryId());
                statement.bindText(2, category.getCategoryName());
                statement.bindLong(3, category.getParentId());
                // SQLite has no boolean type, so visibility is stored as 1 when visible and 0
                // otherwise.
                statement.bindLong(4, category.isVisible() ? 1 : 0);
                statement.bindLong(5, category.getItemCount());
                statement.bindText(6, category.getType());
                statement.bindText(7, category.getPlaylistIdentifier());
                statement.bindLong(8, category.getInsertionOrder());
                return;
            }
            case 1: {
                final Channel channel = (Channel)value;
                // The stream id is widened to long because bindLong is the only integer binder
                // used here; the same widening applies to every int getter below.
                statement.bindLong(1, (long)channel.getStream_id());
                statement.bindText(2, channel.getName());
                final String stream_icon = channel.getStream_icon();
                // Optional text columns get an explicit NULL instead of a text value; this
                // null-or-text pattern repeats for each nullable getter in every case.
                if (stream_icon == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindText(3, stream_icon);
                }
                final String epg_channel_id = channel.getEpg_channel_id();
                if (epg_channel_id == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindText(4, epg_channel_id);
                }
                // category_id and stream_type are bound directly with no null branch, unlike the
                // optional columns around them.
                statement.bindText(5, channel.getCategory_id());
                statement.bindText(6, channel.getStream_type());
                final String url = channel.getUrl();
                if (url == null) {
                    statement.bindNull(7);
                }
                else {
                    statement.bindText(7, url);
                }
                statement.bindLong(8, channel.getInsertionOrder());
                // tv_archive is stored as a number, while tv_archive_duration just below is stored
                // as text.
                statement.bindLong(9, (long)channel.getTv_archive());
                final String tv_archive_duration = channel.getTv_archive_duration();
                if (tv_archive_duration == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindText(10, tv_archive_duration);
                }
                statement.bindText(11, channel.getPlaylistIdentifier());
                statement.bindLong(12, channel.getAdded_at());
                return;
            }
            // EpgEntry writes 13 columns in the same layout as the two TempEpgEntry cases that
            // follow, which differ from each other only in their conflict rule.
            case 2: {
                final EpgEntry entry = (EpgEntry)value;
                statement.bindText(1, entry.getId());
                final String epgId = entry.getEpgId();
                if (epgId == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindText(2, epgId);
                }
                statement.bindText(3, entry.getTitle());
                final String lang = entry.getLang();
                if (lang == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindText(4, lang);
                }
                statement.bindText(5, entry.getStart());
                statement.bindText(6, entry.getEnd());
                statement.bindText(7, entry.getDescription());
                statement.bindText(8, entry.getChannelId());
                statement.bindLong(9, entry.getStartTimestamp());
                statement.bindLong(10, entry.getStopTimestamp());
                statement.bindLong(11, (long)entry.getNowPlaying());
                statement.bindLong(12, (long)entry.getHasArchive());
                statement.bindText(13, entry.getPlaylistIdentifier());
                return;
            }
            // Same column order as case 2 but for TempEpgEntry; it is paired with an OR REPLACE
            // statement, so a row whose key collides with one already in epg_entries_temp
            // overwrites it.
            case 3: {
                final TempEpgEntry entry = (TempEpgEntry)value;
                statement.bindText(1, entry.getId());
                final String epgId = entry.getEpgId();
                if (epgId == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindText(2, epgId);
                }
                statement.bindText(3, entry.getTitle());
                final String lang = entry.getLang();
                if (lang == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindText(4, lang);
                }
                statement.bindText(5, entry.getStart());
                statement.bindText(6, entry.getEnd());
                statement.bindText(7, entry.getDescription());
                statement.bindText(8, entry.getChannelId());
                statement.bindLong(9, entry.getStartTimestamp());
                statement.bindLong(10, entry.getStopTimestamp());
                statement.bindLong(11, (long)entry.getNowPlaying());
                statement.bindLong(12, (long)entry.getHasArchive());
                statement.bindText(13, entry.getPlaylistIdentifier());
                return;
            }
            // Binding is identical to case 3; the difference lies only in createQuery, where OR
            // IGNORE keeps the existing temp row and skips the new one on a key conflict.
            case 4: {
                final TempEpgEntry entry = (TempEpgEntry)value;
                statement.bindText(1, entry.getId());
                final String epgId = entry.getEpgId();
                if (epgId == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindText(2, epgId);
                }
                statement.bindText(3, entry.getTitle());
                final String lang = entry.getLang();
                if (lang == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindText(4, lang);
                }
                statement.bindText(5, entry.getStart());
                statement.bindText(6, entry.getEnd());
                statement.bindText(7, entry.getDescription());
                statement.bindText(8, entry.getChannelId());
                statement.bindLong(9, entry.getStartTimestamp());
                statement.bindLong(10, entry.getStopTimestamp());
                statement.bindLong(11, (long)entry.getNowPlaying());
                statement.bindLong(12, (long)entry.getHasArchive());
                statement.bindText(13, entry.getPlaylistIdentifier());
                return;
            }
            // Favorite rows carry 14 columns, including server URL, username and password fields,
            // plus several optional fields bound as NULL when absent.
            case 5: {
                final Favorite favorite = (Favorite)value;
                statement.bindText(1, favorite.getId());
                statement.bindLong(2, (long)favorite.getStreamId());
                statement.bindText(3, favorite.getName());
                final String streamIcon = favorite.getStreamIcon();
                if (streamIcon == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindText(4, streamIcon);
                }
                final String categoryId = favorite.getCategoryId();
                if (categoryId == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindText(5, categoryId);
                }
                statement.bindText(6, favorite.getType());
                statement.bindText(7, favorite.getServerUrl());
                statement.bindText(8, favorite.getUsername());
                statement.bindText(9, favorite.getPassword());
                statement.bindLong(10, favorite.getTimestamp());
                final String containerExtension = favorite.getContainerExtension();
                if (containerExtension == null) {
                    statement.bindNull(11);
                }
                else {
                    statement.bindText(11, containerExtension);
                }
                final String epgChannelId = favorite.getEpgChannelId();
                if (epgChannelId == null) {
                    statement.bindNull(12);
                }
                else {
                    statement.bindText(12, epgChannelId);
                }
                // tv_archive is a boxed Integer here, so a missing value is stored as NULL; a
                // present value is unboxed to int and then widened to long.
                final Integer tv_archive = favorite.getTv_archive();
                if (tv_archive == null) {
                    statement.bindNull(13);
                }
                else {
                    statement.bindLong(13, (long)(int)tv_archive);
                }
                statement.bindText(14, favorite.getPlaylistIdentifier());
                return;
            }
            // RecentlyWatchedItem fills all 24 placeholders, the widest statement. Most fields
            // after the timestamp are optional and cover VOD progress, series episode details and
            // EPG titles and times.
            case 6: {
                final RecentlyWatchedItem item = (RecentlyWatchedItem)value;
                statement.bindText(1, item.getId());
                statement.bindLong(2, (long)item.getStreamId());
                statement.bindText(3, item.getName());
                final String streamIcon = item.getStreamIcon();
                if (streamIcon == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindText(4, streamIcon);
                }
                final String categoryId = item.getCategoryId();
                if (categoryId == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindText(5, categoryId);
                }
                statement.bindText(6, item.getType());
                statement.bindText(7, item.getServerUrl());
                statement.bindText(8, item.getUsername());
                statement.bindText(9, item.getPassword());
                statement.bindLong(10, item.getTimestamp());
                // Boxed Long values such as duration and playback position are unboxed only after
                // the null check, so a missing value becomes NULL rather than a
                // NullPointerException.
                final Long vodDuration = item.getVodDuration();
                if (vodDuration == null) {
                    statement.bindNull(11);
                }
                else {
                    statement.bindLong(11, (long)vodDuration);
                }
                final Long vodPlaybackPosition = item.getVodPlaybackPosition();
                if (vodPlaybackPosition == null) {
                    statement.bindNull(12);
                }
                else {
                    statement.bindLong(12, (long)vodPlaybackPosition);
                }
                final String seriesEpisodeId = item.getSeriesEpisodeId();
                if (seriesEpisodeId == null) {
                    statement.bindNull(13);
                }
                else {
                    statement.bindText(13, seriesEpisodeId);
                }
                final Integer seriesSeasonNumber = item.getSeriesSeasonNumber();
                if (seriesSeasonNumber == null) {
                    statement.bindNull(14);
                }
                else {
                    statement.bindLong(14, (long)(int)seriesSeasonNumber);
                }
                final Integer seriesEpisodeNumber = item.getSeriesEpisodeNumber();
                if (seriesEpisodeNumber == null) {
                    statement.bindNull(15);
                }
                else {
                    statement.bindLong(15, (long)(int)seriesEpisodeNumber);
                }
                final String containerExtension = item.getContainerExtension();
                if (containerExtension == null) {
                    statement.bindNull(16);
                }
                else {
                    statement.bindText(16, containerExtension);
                }
                final String epgChannelId = item.getEpgChannelId();
                if (epgChannelId == null) {
                    statement.bindNull(17);
                }
                else {
                    statement.bindText(17, epgChannelId);
                }
                final String currentEpgTitle = item.getCurrentEpgTitle();
                if (currentEpgTitle == null) {
                    statement.bindNull(18);
                }
                else {
                    statement.bindText(18, currentEpgTitle);
                }
                final String currentEpgStartTime = item.getCurrentEpgStartTime();
                if (currentEpgStartTime == null) {
                    statement.bindNull(19);
                }
                else {
                    statement.bindText(19, currentEpgStartTime);
                }
                final String currentEpgEndTime = item.getCurrentEpgEndTime();
                if (currentEpgEndTime == null) {
                    statement.bindNull(20);
                }
                else {
                    statement.bindText(20, currentEpgEndTime);
                }
                final String nextEpgTitle = item.getNextEpgTitle();
                if (nextEpgTitle == null) {
                    statement.bindNull(21);
                }
                else {
                    statement.bindText(21, nextEpgTitle);
                }
                final String nextEpgStartTime = item.getNextEpgStartTime();
                if (nextEpgStartTime == null) {
                    statement.bindNull(22);
                }
                else {
                    statement.bindText(22, nextEpgStartTime);
                }
                final String lastKnownGoodUrl = item.getLastKnownGoodUrl();
                if (lastKnownGoodUrl == null) {
                    statement.bindNull(23);
                }
                else {
                    statement.bindText(23, lastKnownGoodUrl);
                }
                final Integer tv_archive = item.getTv_archive();
                if (tv_archive == null) {
                    statement.bindNull(24);
                }
                else {
                    statement.bindLong(24, (long)(int)tv_archive);
                }
                return;
            }
            // Series binds 7 columns, and added_at comes before insertionOrder to match the series
            // column list in createQuery.
            case 7: {
                final Series series = (Series)value;
                statement.bindLong(1, (long)series.getSeries_id());
                statement.bindText(2, series.getName());
                final String cover = series.getCover();
                if (cover == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindText(3, cover);
                }
                statement.bindText(4, series.getCategory_id());
                statement.bindText(5, series.getPlaylistIdentifier());
                statement.bindLong(6, series.getAdded_at());
                statement.bindLong(7, series.getInsertionOrder());
                return;
            }
            // Reached for kind 8 and any other value outside 0 to 7, binding a VodStream into 10
            // columns; unlike Channel, its name is treated as optional.
            default: {
                final VodStream stream = (VodStream)value;
                statement.bindLong(1, (long)stream.getStream_id());
                final String name = stream.getName();
                if (name == null) {
                    statement.bindNull(2);
                }
                else {
                    statement.bindText(2, name);
                }
                final String stream_icon = stream.getStream_icon();
                if (stream_icon == null) {
                    statement.bindNull(3);
                }
                else {
                    statement.bindText(3, stream_icon);
                }
                final String category_id = stream.getCategory_id();
                if (category_id == null) {
                    statement.bindNull(4);
                }
                else {
                    statement.bindText(4, category_id);
                }
                final String container_extension = stream.getContainer_extension();
                if (container_extension == null) {
                    statement.bindNull(5);
                }
                else {
                    statement.bindText(5, container_extension);
                }
                final String duration = stream.getDuration();
                if (duration == null) {
                    statement.bindNull(6);
                }
                else {
                    statement.bindText(6, duration);
                }
                // playlistIdentifier, added_at and insertionOrder sit between duration and url,
                // matching the vod_streams column list, so url is bound last at index 10.
                statement.bindText(7, stream.getPlaylistIdentifier());
                statement.bindLong(8, stream.getAdded_at());
                statement.bindLong(9, stream.getInsertionOrder());
                final String url = stream.getUrl();
                if (url == null) {
                    statement.bindNull(10);
                }
                else {
                    statement.bindText(10, url);
                }
            }
        }
    }
    
    @Override
    public final String createQuery() {
        switch (this.kind) {
            case 0: {
                // OR REPLACE makes a row whose key already exists delete the old row and write the
                // new one, so reloading categories replaces them instead of failing on the
                // constraint.
                return "INSERT OR REPLACE INTO `categories` (`categoryId`,`categoryName`,`parentId`,`isVisible`,`itemCount`,`type`,`playlistIdentifier`,`insertionOrder`) VALUES (?,?,?,?,?,?,?,?)";
            }
            case 1: {
                return "INSERT OR REPLACE INTO `channels` (`stream_id`,`name`,`stream_icon`,`epg_channel_id`,`category_id`,`stream_type`,`url`,`insertionOrder`,`tv_archive`,`tv_archive_duration`,`playlistIdentifier`,`added_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 2: {
                return "INSERT OR REPLACE INTO `epg_entries` (`id`,`epgId`,`title`,`lang`,`start`,`end`,`description`,`channelId`,`startTimestamp`,`stopTimestamp`,`nowPlaying`,`hasArchive`,`playlistIdentifier`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 3: {
                return "INSERT OR REPLACE INTO `epg_entries_temp` (`id`,`epgId`,`title`,`lang`,`start`,`end`,`description`,`channelId`,`startTimestamp`,`stopTimestamp`,`nowPlaying`,`hasArchive`,`playlistIdentifier`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 4: {
                // Only this statement uses OR IGNORE: on a key conflict the row already in
                // epg_entries_temp is kept and the incoming one is dropped without an error.
                return "INSERT OR IGNORE INTO `epg_entries_temp` (`id`,`epgId`,`title`,`lang`,`start`,`end`,`description`,`channelId`,`startTimestamp`,`stopTimestamp`,`nowPlaying`,`hasArchive`,`playlistIdentifier`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 5: {
                return "INSERT OR REPLACE INTO `favorites` (`id`,`streamId`,`name`,`streamIcon`,`categoryId`,`type`,`serverUrl`,`username`,`password`,`timestamp`,`containerExtension`,`epgChannelId`,`tv_archive`,`playlistIdentifier`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 6: {
                return "INSERT OR REPLACE INTO `recently_watched_items` (`id`,`streamId`,`name`,`streamIcon`,`categoryId`,`type`,`serverUrl`,`username`,`password`,`timestamp`,`vodDuration`,`vodPlaybackPosition`,`seriesEpisodeId`,`seriesSeasonNumber`,`seriesEpisodeNumber`,`containerExtension`,`epgChannelId`,`currentEpgTitle`,`currentEpgStartTime`,`currentEpgEndTime`,`nextEpgTitle`,`nextEpgStartTime`,`lastKnownGoodUrl`,`tv_archive`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
            case 7: {
                return "INSERT OR REPLACE INTO `series` (`series_id`,`name`,`cover`,`category_id`,`playlistIdentifier`,`added_at`,`insertionOrder`) VALUES (?,?,?,?,?,?,?)";
            }
            default: {
                // Default query for vod_streams, paired with the default branch of bind, so both
                // switches must treat the same kinds as the fallback.
                return "INSERT OR REPLACE INTO `vod_streams` (`stream_id`,`name`,`stream_icon`,`category_id`,`container_extension`,`duration`,`playlistIdentifier`,`added_at`,`insertionOrder`,`url`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }
        }
    }
}
