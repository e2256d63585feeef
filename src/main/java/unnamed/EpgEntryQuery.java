package unnamed;

import com.garrobex.app.models.EpgEntry;

import java.util.ArrayList;

public final class EpgEntryQuery implements DatabaseFunction {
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
        SqlConnection sqlConnection = (SqlConnection) obj;
        RowCursor sqLiteStatement = sqlConnection.prepare("SELECT * FROM epg_entries WHERE channelId = ? AND playlistIdentifier = ? AND stopTimestamp > ? ORDER BY startTimestamp ASC LIMIT 2");
        try {
            sqLiteStatement.bindText(1, channelId);
            sqLiteStatement.bindText(2, playlistIdentifier);
            sqLiteStatement.bindLong(3, afterTimestamp);
            int firstIndex = ColumnIndexes.getOrThrow(sqLiteStatement, "");
            int secondIndex = ColumnIndexes.getOrThrow(sqLiteStatement, "");
            int titleIndex = ColumnIndexes.getOrThrow(sqLiteStatement, "title");
            int langIndex = ColumnIndexes.getOrThrow(sqLiteStatement, "lang");
            int startIndex = ColumnIndexes.getOrThrow(sqLiteStatement, "start");
            int endIndex = ColumnIndexes.getOrThrow(sqLiteStatement, "end");
            int descriptionIndex = ColumnIndexes.getOrThrow(sqLiteStatement, "description");
            int channelIdIndex = ColumnIndexes.getOrThrow(sqLiteStatement, "channelId");
            int startTimestampIndex = ColumnIndexes.getOrThrow(sqLiteStatement, "startTimestamp");
            int stopTimestampIndex = ColumnIndexes.getOrThrow(sqLiteStatement, "stopTimestamp");
            int nowPlayingIndex = ColumnIndexes.getOrThrow(sqLiteStatement, "nowPlaying");
            int hasArchiveIndex = ColumnIndexes.getOrThrow(sqLiteStatement, "hasArchive");
            int playlistIdentifierIndex = ColumnIndexes.getOrThrow(sqLiteStatement, "playlistIdentifier");
            ArrayList arrayList = new ArrayList();
            while (true) {
                String lang = null;
                if (!sqLiteStatement.step()) {
                    return arrayList;
                }
                String firstValue = sqLiteStatement.getText(firstIndex);
                String secondValue = sqLiteStatement.isNull(secondIndex) ? null : sqLiteStatement.getText(secondIndex);
                String title = sqLiteStatement.getText(titleIndex);
                if (!sqLiteStatement.isNull(langIndex)) {
                    lang = sqLiteStatement.getText(langIndex);
                }
                arrayList.add(new EpgEntry(firstValue, secondValue, title, lang, sqLiteStatement.getText(startIndex), sqLiteStatement.getText(endIndex), sqLiteStatement.getText(descriptionIndex), sqLiteStatement.getText(channelIdIndex), sqLiteStatement.getLong(startTimestampIndex), sqLiteStatement.getLong(stopTimestampIndex), (int) sqLiteStatement.getLong(nowPlayingIndex), (int) sqLiteStatement.getLong(hasArchiveIndex), sqLiteStatement.getText(playlistIdentifierIndex)));
            }
        } finally {
            sqLiteStatement.close();
        }
    }
}
