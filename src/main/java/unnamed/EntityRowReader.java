/*
 * Turns the rows of an already prepared and bound SQLite statement into model objects, with one
 * static reader per entity: EPG entries, temporary EPG entries, favourites and recently watched
 * items. Each reader first resolves every column it needs to an index by name, then steps through
 * the rows, builds one object per row by passing column values to that entity's constructor in a
 * fixed order, and returns the objects in row order. The readers keep no state of their own, and
 * each one advances its statement past the last row.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteStatement;
import com.garrobex.app.models.EpgEntry;
import com.garrobex.app.models.Favorite;
import com.garrobex.app.models.RecentlyWatchedItem;
import com.garrobex.app.models.TempEpgEntry;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads every remaining row of a bound statement into entities, for the hand-written query
 * lambdas. Columns are looked up by name, as in the generated ones; nullable columns are
 * null-tested, the others are read directly. The caller closes the statement.
 */
public final class EntityRowReader {
    /**
     * Only static readers are offered; the private constructor keeps the class from being
     * instantiated.
     */
    private EntityRowReader() {
    }

    /**
     * A column missing from the result makes getColumnIndexOrThrow throw before any row is read,
     * so the caller's query must select all thirteen of these columns, as SELECT * does.
     */
    public static List<EpgEntry> readEpgEntries(SQLiteStatement statement) {
        // Indexes are resolved once per call, not once per row; because lookup is by name, the
        // order of columns in the result does not matter.
        int idIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
        int epgIdIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "epgId");
        int titleIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
        int langIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lang");
        int startIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "start");
        int endIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "end");
        int descriptionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
        int channelIdIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channelId");
        int startTimestampIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "startTimestamp");
        int stopTimestampIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stopTimestamp");
        int nowPlayingIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "nowPlaying");
        int hasArchiveIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hasArchive");
        int playlistIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "playlistIdentifier");
        // An empty result still yields an empty list, never null.
        ArrayList<EpgEntry> list = new ArrayList<>();
        // step moves to the next row and returns false after the last one; rows the caller already
        // stepped past are not read.
        while (statement.step()) {
            // Only epgId and lang are null-tested. The two timestamps stay long, while nowPlaying
            // and hasArchive are narrowed to int, which keeps the low 32 bits: a stored 1 stays 1,
            // but 4294967297 would also become 1. Arguments must follow the EpgEntry constructor's
            // order, since swapping two text columns would still compile.
            list.add(new EpgEntry(statement.getText(idIdx),
                    statement.isNull(epgIdIdx) ? null : statement.getText(epgIdIdx),
                    statement.getText(titleIdx),
                    statement.isNull(langIdx) ? null : statement.getText(langIdx),
                    statement.getText(startIdx), statement.getText(endIdx), statement.getText(descriptionIdx),
                    statement.getText(channelIdIdx), statement.getLong(startTimestampIdx), statement.getLong(stopTimestampIdx),
                    (int) statement.getLong(nowPlayingIdx), (int) statement.getLong(hasArchiveIdx), statement.getText(playlistIdx)));
        }
        return list;
    }

    /**
     * Mirrors readEpgEntries column for column, with the same null tests and narrowing; it only
     * builds TempEpgEntry objects. The result set must therefore carry the same thirteen columns.
     */
    public static List<TempEpgEntry> readTempEpgEntries(SQLiteStatement statement) {
        int idIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
        int epgIdIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "epgId");
        int titleIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
        int langIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "lang");
        int startIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "start");
        int endIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "end");
        int descriptionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "description");
        int channelIdIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "channelId");
        int startTimestampIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "startTimestamp");
        int stopTimestampIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "stopTimestamp");
        int nowPlayingIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "nowPlaying");
        int hasArchiveIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "hasArchive");
        int playlistIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "playlistIdentifier");
        ArrayList<TempEpgEntry> list = new ArrayList<>();
        while (statement.step()) {
            list.add(new TempEpgEntry(statement.getText(idIdx),
                    statement.isNull(epgIdIdx) ? null : statement.getText(epgIdIdx),
                    statement.getText(titleIdx),
                    statement.isNull(langIdx) ? null : statement.getText(langIdx),
                    statement.getText(startIdx), statement.getText(endIdx), statement.getText(descriptionIdx),
                    statement.getText(channelIdIdx), statement.getLong(startTimestampIdx), statement.getLong(stopTimestampIdx),
                    (int) statement.getLong(nowPlayingIdx), (int) statement.getLong(hasArchiveIdx), statement.getText(playlistIdx)));
        }
        return list;
    }

    /**
     * Reads fourteen favourite columns. Icon, category, container extension, EPG channel and
     * tv_archive may be null; the others are read as always present.
     */
    public static List<Favorite> readFavorites(SQLiteStatement statement) {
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
        int extensionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "containerExtension");
        int epgChannelIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "epgChannelId");
        // tv_archive keeps its underscore spelling, unlike the camelCase names around it, so the
        // lookup string must match it exactly.
        int archiveIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "tv_archive");
        int playlistIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "playlistIdentifier");
        ArrayList<Favorite> list = new ArrayList<>();
        while (statement.step()) {
            // streamId is narrowed from long to int. For tv_archive the conditional has type
            // Integer, so a null column gives a null Integer and any other value is boxed after
            // its int cast, with no unboxing NullPointerException.
            list.add(new Favorite(statement.getText(idIdx), (int) statement.getLong(streamIdIdx), statement.getText(nameIdx),
                    statement.isNull(iconIdx) ? null : statement.getText(iconIdx),
                    statement.isNull(categoryIdx) ? null : statement.getText(categoryIdx),
                    statement.getText(typeIdx), statement.getText(serverUrlIdx), statement.getText(usernameIdx),
                    statement.getText(passwordIdx), statement.getLong(timestampIdx),
                    statement.isNull(extensionIdx) ? null : statement.getText(extensionIdx),
                    statement.isNull(epgChannelIdx) ? null : statement.getText(epgChannelIdx),
                    statement.isNull(archiveIdx) ? null : (int) statement.getLong(archiveIdx),
                    statement.getText(playlistIdx)));
        }
        return list;
    }

    /**
     * Reads twenty-four columns. Every column from vodDuration onward may be null, and so may icon
     * and category.
     */
    public static List<RecentlyWatchedItem> readRecentlyWatched(SQLiteStatement statement) {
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
        ArrayList<RecentlyWatchedItem> list = new ArrayList<>();
        while (statement.step()) {
            // vodDuration and vodPlaybackPosition stay Long, so values beyond int range keep their
            // full size. Season, episode number and tv_archive are narrowed to int and boxed. The
            // current and next EPG times are read as text, not numbers.
            list.add(new RecentlyWatchedItem(statement.getText(idIdx), (int) statement.getLong(streamIdIdx),
                    statement.getText(nameIdx),
                    statement.isNull(iconIdx) ? null : statement.getText(iconIdx),
                    statement.isNull(categoryIdx) ? null : statement.getText(categoryIdx),
                    statement.getText(typeIdx), statement.getText(serverUrlIdx), statement.getText(usernameIdx),
                    statement.getText(passwordIdx), statement.getLong(timestampIdx),
                    statement.isNull(vodDurationIdx) ? null : statement.getLong(vodDurationIdx),
                    statement.isNull(vodPositionIdx) ? null : statement.getLong(vodPositionIdx),
                    statement.isNull(episodeIdIdx) ? null : statement.getText(episodeIdIdx),
                    statement.isNull(seasonIdx) ? null : (int) statement.getLong(seasonIdx),
                    statement.isNull(episodeNumberIdx) ? null : (int) statement.getLong(episodeNumberIdx),
                    statement.isNull(extensionIdx) ? null : statement.getText(extensionIdx),
                    statement.isNull(epgChannelIdx) ? null : statement.getText(epgChannelIdx),
                    statement.isNull(currentTitleIdx) ? null : statement.getText(currentTitleIdx),
                    statement.isNull(currentStartIdx) ? null : statement.getText(currentStartIdx),
                    statement.isNull(currentEndIdx) ? null : statement.getText(currentEndIdx),
                    statement.isNull(nextTitleIdx) ? null : statement.getText(nextTitleIdx),
                    statement.isNull(nextStartIdx) ? null : statement.getText(nextStartIdx),
                    statement.isNull(lastUrlIdx) ? null : statement.getText(lastUrlIdx),
                    statement.isNull(archiveIdx) ? null : (int) statement.getLong(archiveIdx)));
        }
        // The list is newly built on each call and nothing here keeps a reference to it.
        return list;
    }
}
