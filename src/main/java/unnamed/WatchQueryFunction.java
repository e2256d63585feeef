/*
 * Each invocation takes an SQLite connection as its argument, prepares the statement for this
 * instance's query type, binds the three stored values to its placeholders, and maps result rows
 * into model objects by looking columns up by name. The statement is closed in a finally block on
 * every path, including failures while binding or reading. Single-row lookups yield a Channel or
 * null, list queries yield a possibly empty ArrayList, and the delete yields Unit. Any throwable,
 * checked or not, escapes unchanged through the outer catch.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import com.garrobex.app.models.Channel;
import com.garrobex.app.models.RecentlyWatchedItem;

import java.util.ArrayList;

/**
 * Runs one of several channel / recently-watched queries on a connection, selected by {@link #queryType}:
 * 0 = previous channel in a category, 1 = next channel in a category,
 * 2 = series entries for a stream, server and user, 3 = trims entries of a type and id prefix to a limit,
 * anything else = latest entries for an id prefix and type.
 */
public final class WatchQueryFunction implements Function1 {
    /**
     * Fixed at construction; selects the switch branch in invoke, so one instance always runs the
     * same statement.
     */
    public final int queryType;
    /**
     * Bound as an integer: the stream id for types 0, 1 and 2, the row limit for type 3 and the
     * default branch.
     */
    public final int intParam;
    /**
     * Its role shifts with the query: playlist identifier for 0 and 1, server URL for 2, entry
     * type for 3, id prefix otherwise.
     */
    public final String firstParam;
    /**
     * Category id for 0 and 1, user name for 2, id prefix for 3, entry type otherwise; note that 3
     * and the default branch swap the prefix and type roles.
     */
    public final String secondParam;

    /**
     * Always builds the series lookup, so none of the other queries can be reached through this
     * constructor.
     */
    public WatchQueryFunction(int intParam, String firstParam, String secondParam) {
        queryType = 2;
        this.intParam = intParam;
        this.firstParam = firstParam;
        this.secondParam = secondParam;
    }

    /**
     * Any queryType other than 0 to 3 falls to the default prefix query rather than failing.
     */
    public WatchQueryFunction(String firstParam, String secondParam, int intParam, int queryType) {
        this.queryType = queryType;
        this.firstParam = firstParam;
        this.secondParam = secondParam;
        this.intParam = intParam;
    }

    @Override // unnamed.Function1
    public final Object invoke(Object obj) {
        // Catches everything only to rethrow it unchanged; resources are released by the inner
        // finally blocks first.
        try {
            switch (queryType) {
                case 0:
                    {
                        // A non-connection argument throws ClassCastException before any statement
                        // exists, and it propagates as is.
                        SQLiteConnection connection = (SQLiteConnection) obj;
                        // Finds the channel just before the given stream in the same playlist and
                        // category by insertion order; orders 3, 5, 8 with the stream at 5 yield
                        // the row at 3. If the stream is first, or no row in the playlist has that
                        // stream id, the comparison matches nothing and the result is null. The
                        // subquery does not filter by category, so the reference row may sit in
                        // another category.
                        SQLiteStatement statement = connection.prepare("\n        SELECT * FROM channels \n        WHERE playlistIdentifier = ? \n        AND category_id = ? \n        AND insertionOrder < (SELECT insertionOrder FROM channels WHERE stream_id = ? AND playlistIdentifier = ?)\n        ORDER BY insertionOrder DESC \n        LIMIT 1\n    ");
                        Channel channel = null;
                        try {
                            // The playlist id is bound twice, to placeholder 1 for the outer
                            // filter and placeholder 4 for the subquery, so both look in the same
                            // playlist.
                            statement.bindText(1, firstParam);
                            statement.bindText(2, secondParam);
                            statement.bindLong(3, intParam);
                            statement.bindText(4, firstParam);
                            // Indices are resolved by column name after binding and before
                            // stepping; a missing column throws here and the finally still closes
                            // the statement.
                            int streamIdIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stream_id");
                            int nameIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                            int iconIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stream_icon");
                            int epgIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "epg_channel_id");
                            int categoryIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category_id");
                            int typeIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stream_type");
                            int urlIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
                            int orderIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "insertionOrder");
                            int archiveIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tv_archive");
                            int archiveDurationIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tv_archive_duration");
                            int playlistIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "playlistIdentifier");
                            int addedAtIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "added_at");
                            // LIMIT 1 means a single step is enough; false leaves channel null.
                            if (statement.step()) {
                                // Integer columns are read as long and narrowed with a cast, which
                                // keeps only the low 32 bits; a stored 4294967297 would become 1.
                                int streamId = (int) statement.getLong(streamIdIdx);
                                String name = statement.getText(nameIdx);
                                // Only the icon, EPG id, URL and archive duration are
                                // null-checked; the other text columns are read directly.
                                String icon = statement.isNull(iconIdx) ? null : statement.getText(iconIdx);
                                String epgChannelId = statement.isNull(epgIdx) ? null : statement.getText(epgIdx);
                                String categoryId = statement.getText(categoryIdx);
                                String streamType = statement.getText(typeIdx);
                                String url = statement.isNull(urlIdx) ? null : statement.getText(urlIdx);
                                int insertionOrder = (int) statement.getLong(orderIdx);
                                int tvArchive = (int) statement.getLong(archiveIdx);
                                String archiveDuration = statement.isNull(archiveDurationIdx) ? null : statement.getText(archiveDurationIdx);
                                String playlistIdentifier = statement.getText(playlistIdx);
                                // added_at stays a long, unlike the other integer columns.
                                long addedAt = statement.getLong(addedAtIdx);
                                // Constructor arguments are positional: stream id, name, icon, EPG
                                // id, category, type, URL, order, archive flag, archive duration,
                                // playlist, added time.
                                channel = new Channel(streamId, name, icon, epgChannelId, categoryId, streamType, url,
                                        insertionOrder, tvArchive, archiveDuration, playlistIdentifier, addedAt);
                            }
                        } finally {
                            // Runs whether or not a row was found or an exception was thrown, so
                            // no statement leaks from this branch.
                            statement.close();
                        }
                        return channel;
                    }
                case 1:
                    {
                        SQLiteConnection connection = (SQLiteConnection) obj;
                        // Mirror of the previous lookup with the comparison and sort flipped:
                        // orders 3, 5, 8 with the stream at 5 yield 8, and a stream at 8 yields
                        // null.
                        SQLiteStatement statement = connection.prepare("\n        SELECT * FROM channels \n        WHERE playlistIdentifier = ? \n        AND category_id = ? \n        AND insertionOrder > (SELECT insertionOrder FROM channels WHERE stream_id = ? AND playlistIdentifier = ?)\n        ORDER BY insertionOrder ASC \n        LIMIT 1\n    ");
                        Channel channel = null;
                        try {
                            // Same binding layout as the previous-channel query: playlist,
                            // category, stream id, playlist again.
                            statement.bindText(1, firstParam);
                            statement.bindText(2, secondParam);
                            statement.bindLong(3, intParam);
                            statement.bindText(4, firstParam);
                            // Column lookups use names, so the column order of SELECT * does not
                            // matter.
                            int streamIdIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stream_id");
                            int nameIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                            int iconIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stream_icon");
                            int epgIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "epg_channel_id");
                            int categoryIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "category_id");
                            int typeIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stream_type");
                            int urlIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "url");
                            int orderIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "insertionOrder");
                            int archiveIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tv_archive");
                            int archiveDurationIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tv_archive_duration");
                            int playlistIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "playlistIdentifier");
                            int addedAtIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "added_at");
                            // With ascending order and LIMIT 1 the first row is the nearest later
                            // channel.
                            if (statement.step()) {
                                int streamId = (int) statement.getLong(streamIdIdx);
                                String name = statement.getText(nameIdx);
                                String icon = statement.isNull(iconIdx) ? null : statement.getText(iconIdx);
                                String epgChannelId = statement.isNull(epgIdx) ? null : statement.getText(epgIdx);
                                String categoryId = statement.getText(categoryIdx);
                                String streamType = statement.getText(typeIdx);
                                String url = statement.isNull(urlIdx) ? null : statement.getText(urlIdx);
                                int insertionOrder = (int) statement.getLong(orderIdx);
                                int tvArchive = (int) statement.getLong(archiveIdx);
                                String archiveDuration = statement.isNull(archiveDurationIdx) ? null : statement.getText(archiveDurationIdx);
                                String playlistIdentifier = statement.getText(playlistIdx);
                                long addedAt = statement.getLong(addedAtIdx);
                                // Built exactly as in the previous-channel branch; a change to
                                // Channel's columns must be made in both.
                                channel = new Channel(streamId, name, icon, epgChannelId, categoryId, streamType, url,
                                        insertionOrder, tvArchive, archiveDuration, playlistIdentifier, addedAt);
                            }
                        } finally {
                            statement.close();
                        }
                        // Returns null when no later channel exists in the category.
                        return channel;
                    }
                case 2:
                    {
                        SQLiteConnection connection = (SQLiteConnection) obj;
                        // The 'series' type is fixed in the SQL, so only stream id, server URL and
                        // user name vary; all three must match exactly.
                        SQLiteStatement statement = connection.prepare("SELECT * FROM recently_watched_items WHERE type = 'series' AND streamId = ? AND serverUrl = ? AND username = ?");
                        // Widened to long for bindLong; widening never changes the value.
                        long streamIdArg = intParam;
                        ArrayList<RecentlyWatchedItem> list;
                        try {
                            statement.bindLong(1, streamIdArg);
                            statement.bindText(2, firstParam);
                            statement.bindText(3, secondParam);
                            // The mapping reads 24 columns: 16 are null-checked, while id,
                            // streamId, name, type, serverUrl, username, password and timestamp
                            // are read directly.
                            int idIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                            int streamIdIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "streamId");
                            int nameIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                            int iconIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "streamIcon");
                            int categoryIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "categoryId");
                            int typeIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                            int serverUrlIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "serverUrl");
                            int usernameIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "username");
                            int passwordIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "password");
                            int timestampIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
                            int vodDurationIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vodDuration");
                            int vodPositionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vodPlaybackPosition");
                            int episodeIdIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "seriesEpisodeId");
                            int seasonIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "seriesSeasonNumber");
                            int episodeNumberIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "seriesEpisodeNumber");
                            int extensionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "containerExtension");
                            int epgChannelIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "epgChannelId");
                            int currentTitleIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "currentEpgTitle");
                            int currentStartIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "currentEpgStartTime");
                            int currentEndIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "currentEpgEndTime");
                            int nextTitleIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "nextEpgTitle");
                            int nextStartIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "nextEpgStartTime");
                            int lastUrlIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastKnownGoodUrl");
                            int archiveIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tv_archive");
                            // Created only after all lookups succeed; with no matching rows an
                            // empty list is returned, never null.
                            list = new ArrayList<>();
                            // No ORDER BY here, so row order is whatever SQLite produces.
                            while (statement.step()) {
                                String id = statement.getText(idIdx);
                                int streamId = (int) statement.getLong(streamIdIdx);
                                String name = statement.getText(nameIdx);
                                String icon = statement.isNull(iconIdx) ? null : statement.getText(iconIdx);
                                String categoryId = statement.isNull(categoryIdx) ? null : statement.getText(categoryIdx);
                                String type = statement.getText(typeIdx);
                                String serverUrl = statement.getText(serverUrlIdx);
                                // Credentials are copied into each item as stored, including the
                                // password column.
                                String username = statement.getText(usernameIdx);
                                String password = statement.getText(passwordIdx);
                                // timestamp is required and drives the ordering in the trim and
                                // latest queries.
                                long timestamp = statement.getLong(timestampIdx);
                                // Nullable numbers are boxed so a SQL NULL stays distinct from
                                // zero; a NULL vodDuration gives null, not 0L.
                                Long vodDuration = statement.isNull(vodDurationIdx) ? null : Long.valueOf(statement.getLong(vodDurationIdx));
                                Long vodPosition = statement.isNull(vodPositionIdx) ? null : Long.valueOf(statement.getLong(vodPositionIdx));
                                String episodeId = statement.isNull(episodeIdIdx) ? null : statement.getText(episodeIdIdx);
                                // Season and episode numbers are narrowed to int before boxing,
                                // with the same 32-bit truncation as other int columns.
                                Integer seasonNumber;
                                if (statement.isNull(seasonIdx)) {
                                    seasonNumber = null;
                                } else {
                                    seasonNumber = (int) statement.getLong(seasonIdx);
                                }
                                Integer episodeNumber;
                                if (statement.isNull(episodeNumberIdx)) {
                                    episodeNumber = null;
                                } else {
                                    episodeNumber = (int) statement.getLong(episodeNumberIdx);
                                }
                                String extension = statement.isNull(extensionIdx) ? null : statement.getText(extensionIdx);
                                String epgChannelId = statement.isNull(epgChannelIdx) ? null : statement.getText(epgChannelIdx);
                                String currentTitle = statement.isNull(currentTitleIdx) ? null : statement.getText(currentTitleIdx);
                                String currentStart = statement.isNull(currentStartIdx) ? null : statement.getText(currentStartIdx);
                                String currentEnd = statement.isNull(currentEndIdx) ? null : statement.getText(currentEndIdx);
                                String nextTitle = statement.isNull(nextTitleIdx) ? null : statement.getText(nextTitleIdx);
                                String nextStart = statement.isNull(nextStartIdx) ? null : statement.getText(nextStartIdx);
                                String lastUrl = statement.isNull(lastUrlIdx) ? null : statement.getText(lastUrlIdx);
                                // Here tv_archive is nullable and boxed, whereas the channel
                                // queries read it as a plain int.
                                Integer tvArchive;
                                if (statement.isNull(archiveIdx)) {
                                    tvArchive = null;
                                } else {
                                    tvArchive = (int) statement.getLong(archiveIdx);
                                }
                                // Argument order must match the RecentlyWatchedItem constructor
                                // exactly; many neighbours share a type, so a swap would compile
                                // silently.
                                list.add(new RecentlyWatchedItem(id, streamId, name, icon, categoryId, type, serverUrl,
                                        username, password, timestamp, vodDuration, vodPosition, episodeId,
                                        seasonNumber, episodeNumber, extension, epgChannelId, currentTitle,
                                        currentStart, currentEnd, nextTitle, nextStart, lastUrl, tvArchive));
                            }
                        } finally {
                            // Closed even if a row fails to map, in which case the partly filled
                            // list is discarded.
                            statement.close();
                        }
                        // Items are returned in database order, possibly empty.
                        return list;
                    }
                case 3:
                    {
                        SQLiteConnection connection = (SQLiteConnection) obj;
                        // Keeps only the newest entries per type and id prefix: rows matching both
                        // filters but not among the first LIMIT by descending timestamp are
                        // deleted. With 12 matches and a limit of 10 the 2 oldest go; with a limit
                        // of 0 all 12 go, while a negative limit means no limit in SQLite and
                        // nothing is deleted.
                        SQLiteStatement statement = connection.prepare("DELETE FROM recently_watched_items WHERE type = ? AND id LIKE ? || '_%' AND id NOT IN (SELECT id FROM recently_watched_items WHERE type = ? AND id LIKE ? || '_%' ORDER BY timestamp DESC LIMIT ?)");
                        try {
                            // Type and prefix are bound twice, for the outer DELETE (1, 2) and the
                            // inner keep-list (3, 4), so both sides see the same set.
                            statement.bindText(1, firstParam);
                            // The prefix is followed by '_%', and LIKE treats '_' as any one
                            // character, so prefix 'ab' matches 'abX' and longer ids but not 'ab'
                            // itself; '%' or '_' inside the prefix also act as wildcards.
                            statement.bindText(2, secondParam);
                            statement.bindText(3, firstParam);
                            statement.bindText(4, secondParam);
                            // intParam is the number of newest entries to keep.
                            statement.bindLong(5, intParam);
                            // A DELETE returns no rows, so one step runs it to completion.
                            statement.step();
                        } finally {
                            statement.close();
                        }
                        // Unit marks completion; the number of deleted rows is not reported.
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        SQLiteConnection connection = (SQLiteConnection) obj;
                        // Returns at most intParam entries whose id starts with the prefix plus at
                        // least one character and whose type matches, newest timestamp first.
                        SQLiteStatement statement = connection.prepare("SELECT * FROM recently_watched_items WHERE id LIKE ? || '_%' AND type = ? ORDER BY timestamp DESC LIMIT ?");
                        ArrayList<RecentlyWatchedItem> list;
                        try {
                            // Here firstParam is the id prefix and secondParam the type, the
                            // reverse of the delete query's binding.
                            statement.bindText(1, firstParam);
                            statement.bindText(2, secondParam);
                            // A limit of 0 returns an empty list; a negative limit returns every
                            // match.
                            statement.bindLong(3, intParam);
                            // Same 24-column lookup as the series query; the column lists are
                            // duplicated, so schema changes need edits in both branches.
                            int idIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
                            int streamIdIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "streamId");
                            int nameIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "name");
                            int iconIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "streamIcon");
                            int categoryIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "categoryId");
                            int typeIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "type");
                            int serverUrlIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "serverUrl");
                            int usernameIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "username");
                            int passwordIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "password");
                            int timestampIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "timestamp");
                            int vodDurationIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vodDuration");
                            int vodPositionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "vodPlaybackPosition");
                            int episodeIdIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "seriesEpisodeId");
                            int seasonIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "seriesSeasonNumber");
                            int episodeNumberIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "seriesEpisodeNumber");
                            int extensionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "containerExtension");
                            int epgChannelIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "epgChannelId");
                            int currentTitleIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "currentEpgTitle");
                            int currentStartIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "currentEpgStartTime");
                            int currentEndIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "currentEpgEndTime");
                            int nextTitleIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "nextEpgTitle");
                            int nextStartIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "nextEpgStartTime");
                            int lastUrlIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lastKnownGoodUrl");
                            int archiveIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tv_archive");
                            list = new ArrayList<>();
                            // Rows arrive newest first, so list index 0 holds the most recent
                            // entry.
                            while (statement.step()) {
                                String id = statement.getText(idIdx);
                                int streamId = (int) statement.getLong(streamIdIdx);
                                String name = statement.getText(nameIdx);
                                String icon = statement.isNull(iconIdx) ? null : statement.getText(iconIdx);
                                String categoryId = statement.isNull(categoryIdx) ? null : statement.getText(categoryIdx);
                                String type = statement.getText(typeIdx);
                                String serverUrl = statement.getText(serverUrlIdx);
                                String username = statement.getText(usernameIdx);
                                String password = statement.getText(passwordIdx);
                                long timestamp = statement.getLong(timestampIdx);
                                Long vodDuration = statement.isNull(vodDurationIdx) ? null : Long.valueOf(statement.getLong(vodDurationIdx));
                                Long vodPosition = statement.isNull(vodPositionIdx) ? null : Long.valueOf(statement.getLong(vodPositionIdx));
                                // Episode id is text while season and episode numbers are
                                // integers; all three are optional.
                                String episodeId = statement.isNull(episodeIdIdx) ? null : statement.getText(episodeIdIdx);
                                Integer seasonNumber;
                                if (statement.isNull(seasonIdx)) {
                                    seasonNumber = null;
                                } else {
                                    seasonNumber = (int) statement.getLong(seasonIdx);
                                }
                                Integer episodeNumber;
                                if (statement.isNull(episodeNumberIdx)) {
                                    episodeNumber = null;
                                } else {
                                    episodeNumber = (int) statement.getLong(episodeNumberIdx);
                                }
                                String extension = statement.isNull(extensionIdx) ? null : statement.getText(extensionIdx);
                                String epgChannelId = statement.isNull(epgChannelIdx) ? null : statement.getText(epgChannelIdx);
                                String currentTitle = statement.isNull(currentTitleIdx) ? null : statement.getText(currentTitleIdx);
                                String currentStart = statement.isNull(currentStartIdx) ? null : statement.getText(currentStartIdx);
                                String currentEnd = statement.isNull(currentEndIdx) ? null : statement.getText(currentEndIdx);
                                String nextTitle = statement.isNull(nextTitleIdx) ? null : statement.getText(nextTitleIdx);
                                String nextStart = statement.isNull(nextStartIdx) ? null : statement.getText(nextStartIdx);
                                String lastUrl = statement.isNull(lastUrlIdx) ? null : statement.getText(lastUrlIdx);
                                Integer tvArchive;
                                if (statement.isNull(archiveIdx)) {
                                    tvArchive = null;
                                } else {
                                    tvArchive = (int) statement.getLong(archiveIdx);
                                }
                                list.add(new RecentlyWatchedItem(id, streamId, name, icon, categoryId, type, serverUrl,
                                        username, password, timestamp, vodDuration, vodPosition, episodeId,
                                        seasonNumber, episodeNumber, extension, epgChannelId, currentTitle,
                                        currentStart, currentEnd, nextTitle, nextStart, lastUrl, tvArchive));
                            }
                        } finally {
                            // Statement released before the list is returned to the caller.
                            statement.close();
                        }
                        return list;
                    }
            }
        } catch (Throwable thrown) {
            // The generic call infers RuntimeException, so a checked exception passes through
            // without a throws clause and keeps its original type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased at runtime, so it never fails; the returned type only
        // lets callers write throw before the call.
        throw (T) thrown;
    }
}
