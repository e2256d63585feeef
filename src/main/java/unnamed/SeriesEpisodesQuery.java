/*
 * Reads every stored episode of one series in one pass over the SQLiteConnection handed to invoke.
 * It binds seriesId and looks up each column's index by name once. It then steps through the rows,
 * building an Episode per row and an EpisodeInfo from the nine info columns. The video and audio
 * columns are handed to the dao's mapTypeConverter. The rows are returned as an ArrayList, and the
 * statement is closed on every exit.
 */
package unnamed;

import androidx.room.util.SQLiteStatementUtil;
import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import com.garrobex.app.models.Episode;
import com.garrobex.app.models.EpisodeInfo;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.Map;

/**
 * Episodes of one series, by season and then episode number. An episode gets an EpisodeInfo only
 * when at least one of the info columns holds a value.
 */
public final class SeriesEpisodesQuery implements Function1 {
    /**
     * Bound as the query's only parameter and matched against series_id.
     */
    public final int seriesId;
    /**
     * Only its mapTypeConverter is used here, to turn the video and audio columns into maps.
     */
    public final EpisodeDaoImpl dao;

    public SeriesEpisodesQuery(int seriesId, EpisodeDaoImpl dao) {
        this.seriesId = seriesId;
        this.dao = dao;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument is cast to SQLiteConnection, so any other type fails before a statement
        // exists.
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM episodes WHERE series_id = ? ORDER BY season, episode_num");
        try {
            statement.bindLong(1, this.seriesId);
            // Throws if the named column is missing from the SELECT * result; each index is found
            // once here and reused for every row.
            int idIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "id");
            int episodeNumIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "episode_num");
            int titleIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "title");
            int extensionIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "container_extension");
            int seasonIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "season");
            int seriesIdIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "series_id");
            int playlistIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "playlistIdentifier");
            int plotIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "plot");
            int releaseIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "releasedate");
            int durationSecsIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "duration_secs");
            int durationIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "duration");
            int ratingIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "rating");
            int imageIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "image");
            int videoIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "videoData");
            int audioIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "audioData");
            int bitrateIdx = SQLiteStatementUtil.getColumnIndexOrThrow(statement, "bitrate");
            ArrayList<Episode> list = new ArrayList<>();
            while (statement.step()) {
                EpisodeInfo info = null;
                boolean anyInfo = false;
                // The loop checks all nine columns without stopping early; for example, a row with
                // only rating set still gets an EpisodeInfo, and its other eight values are null.
                for (int index : new int[]{plotIdx, releaseIdx, durationSecsIdx, durationIdx, ratingIdx, imageIdx, videoIdx, audioIdx, bitrateIdx}) {
                    anyInfo |= !statement.isNull(index);
                }
                if (anyInfo) {
                    // A null column is passed to the converter as null rather than skipped, so
                    // what video and audio become then depends on mapTypeConverter.fromString.
                    Map video = this.dao.mapTypeConverter.fromString(statement.isNull(videoIdx) ? null : statement.getText(videoIdx));
                    Map audio = this.dao.mapTypeConverter.fromString(statement.isNull(audioIdx) ? null : statement.getText(audioIdx));
                    // duration_secs stays a Long, while bitrate is read as a long and cast to int.
                    info = new EpisodeInfo(
                            statement.isNull(plotIdx) ? null : statement.getText(plotIdx),
                            statement.isNull(releaseIdx) ? null : statement.getText(releaseIdx),
                            statement.isNull(durationSecsIdx) ? null : statement.getLong(durationSecsIdx),
                            statement.isNull(durationIdx) ? null : statement.getText(durationIdx),
                            statement.isNull(ratingIdx) ? null : statement.getText(ratingIdx),
                            statement.isNull(imageIdx) ? null : statement.getText(imageIdx),
                            video, audio,
                            statement.isNull(bitrateIdx) ? null : (int) statement.getLong(bitrateIdx));
                }
                // Of these columns only title is checked for null; episode_num, season and
                // series_id are read as longs and cast to int.
                list.add(new Episode(statement.getText(idIdx), (int) statement.getLong(episodeNumIdx),
                        statement.isNull(titleIdx) ? null : statement.getText(titleIdx),
                        statement.getText(extensionIdx), info, (int) statement.getLong(seasonIdx),
                        (int) statement.getLong(seriesIdIdx), statement.getText(playlistIdx)));
            }
            // When no row matches seriesId, the list is returned empty.
            return list;
        } finally {
            // Runs on success and when any lookup or read throws, so the statement is released
            // either way.
            statement.close();
        }
    }
}
