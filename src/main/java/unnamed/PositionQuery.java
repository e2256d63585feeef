/*
 * Counts the rows in the same playlist and category that sort before the given stream, which is
 * the stream's zero-based index in that list. The table, id column and default ordering depend on
 * kind. The sort key is chosen inside SQL by a CASE on a bound parameter, and the one statement is
 * prepared, bound, stepped once and closed.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/**
 * Zero-based position of a stream within its category in the chosen sort order ('name', 'date' or
 * the default), for channels (kind 0), series (kind 1) or movies (kind 2).
 */
public final class PositionQuery implements Function1 {
    public final int streamId;
    public final int kind;
    public final String sortOrder;
    public final String playlistIdentifier;
    public final String categoryId;

    public PositionQuery(int streamId, int kind, String sortOrder, String playlistIdentifier, String categoryId) {
        this.streamId = streamId;
        this.kind = kind;
        this.sortOrder = sortOrder;
        this.playlistIdentifier = playlistIdentifier;
        this.categoryId = categoryId;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        String sql;
        // Kind 0 selects channels, 1 series, and any other value movies.
        switch (this.kind) {
            case 0:
                // Name ordering compares case-insensitively against the stream's own name; for
                // example, Alpha, beta, Gamma with the stream Gamma gives 2. Date ordering counts
                // higher ids, so the newest come first. The default branch is the only one with a
                // second subquery, giving this string eight placeholders.
                sql = "SELECT COUNT(*) FROM channels WHERE playlistIdentifier = ? AND category_id = ? AND CASE ? "
                        + "WHEN 'name' THEN name COLLATE NOCASE < (SELECT name FROM channels WHERE stream_id = ? AND playlistIdentifier = ?) "
                        + "WHEN 'date' THEN stream_id > ? "
                        + "ELSE insertionOrder < (SELECT insertionOrder FROM channels WHERE stream_id = ? AND playlistIdentifier = ?) END";
                break;
            case 1:
                // Series and movies fall back to plain id order, so these strings have seven
                // placeholders.
                sql = "SELECT COUNT(*) FROM series WHERE playlistIdentifier = ? AND category_id = ? AND CASE ? "
                        + "WHEN 'name' THEN name COLLATE NOCASE < (SELECT name FROM series WHERE series_id = ? AND playlistIdentifier = ?) "
                        + "WHEN 'date' THEN series_id > ? "
                        + "ELSE series_id < ? END";
                break;
            default:
                sql = "SELECT COUNT(*) FROM vod_streams WHERE playlistIdentifier = ? AND category_id = ? AND CASE ? "
                        + "WHEN 'name' THEN name COLLATE NOCASE < (SELECT name FROM vod_streams WHERE stream_id = ? AND playlistIdentifier = ?) "
                        + "WHEN 'date' THEN stream_id > ? "
                        + "ELSE stream_id < ? END";
                break;
        }
        SQLiteStatement statement = connection.prepare(sql);
        try {
            statement.bindText(1, this.playlistIdentifier);
            statement.bindText(2, this.categoryId);
            // Any value other than 'name' or 'date' takes the ELSE branch.
            statement.bindText(3, this.sortOrder);
            statement.bindLong(4, this.streamId);
            statement.bindText(5, this.playlistIdentifier);
            statement.bindLong(6, this.streamId);
            statement.bindLong(7, this.streamId);
            // Only the channels query has an eighth placeholder, the playlist of its
            // insertionOrder subquery.
            if (this.kind == 0) {
                statement.bindText(8, this.playlistIdentifier);
            }
            // COUNT without GROUP BY yields exactly one row. A stream absent from the playlist
            // makes the name or insertionOrder subquery NULL, so every comparison is unknown and
            // the count is 0.
            return statement.step() ? (int) statement.getLong(0) : 0;
        } finally {
            // Runs even when binding or stepping throws.
            statement.close();
        }
    }
}
