/*
 * Run by Room on a connection, it prepares the select, binds the playlist as parameter 1 and lets
 * EntityRowReader.readFavorites step the rows into favorites.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;
import kotlin.jvm.functions.Function1;

/**
 * A playlist's favorites ordered by stream id, for FavoriteDao.getAll.
 */
public final class FavoritesByPlaylistQuery implements Function1 {
    public final String playlistIdentifier;

    public FavoritesByPlaylistQuery(String playlistIdentifier) {
        this.playlistIdentifier = playlistIdentifier;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteStatement statement = ((SQLiteConnection) obj).prepare("SELECT * FROM favorites WHERE playlistIdentifier = ? ORDER BY streamId ASC");
        try {
            statement.bindText(1, this.playlistIdentifier);
            return EntityRowReader.readFavorites(statement);
        } finally {
            statement.close();
        }
    }
}
