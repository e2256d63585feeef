/*
 * Room-style query that reads guide entries for one channel and playlist through the SQLite
 * connection passed in as the function argument. It prepares one statement, binds the three
 * filters, resolves column indexes by name and maps each row into an EpgEntry. The statement is
 * closed whether the mapping finishes or throws.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;
import com.garrobex.app.models.EpgEntry;

import java.util.ArrayList;

public final class EpgEntryQuery implements Function1 {
    public final String channelId;
    public final String playlistIdentifier;
    public final long afterTimestamp;

    public EpgEntryQuery(long afterTimestamp, String channelId, String playlistIdentifier) {
        this.channelId = channelId;
        this.playlistIdentifier = playlistIdentifier;
        this.afterTimestamp = afterTimestamp;
    }

    @Override
    public final Object invoke(Object obj) {
        String channelId = this.channelId;
        String playlistIdentifier = this.playlistIdentifier;
        long afterTimestamp = this.afterTimestamp;
        SQLiteConnection sqlConnection = (SQLiteConnection) obj;
        // Returns at most two entries that have not stopped by afterTimestamp, earliest start
        // first. For example, with afterTimestamp 1000 and entries 800–900, 900–1200, 1200–1500
        // and 1500–1800, the last three pass the filter, and the 900–1200 and 1200–1500 rows come
        // back.
        SQLiteStatement sqLiteStatement = sqlConnection.prepare("SELECT * FROM epg_entries WHERE channelId = ? AND playlistIdentifier = ? AND stopTimestamp > ? ORDER BY startTimestamp ASC LIMIT 2");
        try {
            // Binding indexes are 1-based and follow the placeholder order: channel, then
            // playlist, then the timestamp.
            sqLiteStatement.bindText(1, channelId);
            sqLiteStatement.bindText(2, playlistIdentifier);
            sqLiteStatement.bindLong(3, afterTimestamp);
            // Indexes are looked up by column name, so the mapping does not depend on the column
            // order of SELECT *; a missing column makes the lookup throw before any row is read.
            int firstIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "id");
            int secondIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "epgId");
            int titleIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "title");
            int langIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "lang");
            int startIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "start");
            int endIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "end");
            int descriptionIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "description");
            int channelIdIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "channelId");
            int startTimestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "startTimestamp");
            int stopTimestampIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "stopTimestamp");
            int nowPlayingIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "nowPlaying");
            int hasArchiveIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "hasArchive");
            int playlistIdentifierIndex = SQLiteStatementUtil.getColumnIndexOrThrow(sqLiteStatement, "playlistIdentifier");
            ArrayList arrayList = new ArrayList();
            while (true) {
                String lang = null;
                // step returns false after the last row, including when nothing matches, so an
                // empty list comes back in that case.
                if (!sqLiteStatement.step()) {
                    return arrayList;
                }
                String firstValue = sqLiteStatement.getText(firstIndex);
                // Only epgId and lang are checked for null; the other text columns are read
                // directly.
                String secondValue = sqLiteStatement.isNull(secondIndex) ? null : sqLiteStatement.getText(secondIndex);
                String title = sqLiteStatement.getText(titleIndex);
                if (!sqLiteStatement.isNull(langIndex)) {
                    lang = sqLiteStatement.getText(langIndex);
                }
                // nowPlaying and hasArchive are read as longs and narrowed to int for the EpgEntry
                // constructor.
                arrayList.add(new EpgEntry(firstValue, secondValue, title, lang, sqLiteStatement.getText(startIndex), sqLiteStatement.getText(endIndex), sqLiteStatement.getText(descriptionIndex), sqLiteStatement.getText(channelIdIndex), sqLiteStatement.getLong(startTimestampIndex), sqLiteStatement.getLong(stopTimestampIndex), (int) sqLiteStatement.getLong(nowPlayingIndex), (int) sqLiteStatement.getLong(hasArchiveIndex), sqLiteStatement.getText(playlistIdentifierIndex)));
            }
        } finally {
            // Runs on both the normal return and any exception, so the statement is released
            // either way.
            sqLiteStatement.close();
        }
    }
}
