package unnamed;

import androidx.sqlite.SQLiteStatement;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Binds a channel page query filtered by several categories: the playlist at 1, then the category
 * ids in list order. kind only tells the three sort orders apart.
 */
public final class CategoryIdsBinder implements Function1 {
    public final String playlistIdentifier;
    public final List categoryIds;
    public final int kind;

    public CategoryIdsBinder(String playlistIdentifier, List categoryIds, int kind) {
        this.playlistIdentifier = playlistIdentifier;
        this.categoryIds = categoryIds;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteStatement statement = (SQLiteStatement) obj;
        statement.bindText(1, this.playlistIdentifier);
        int index = 2;
        for (Object id : this.categoryIds) {
            statement.bindText(index, (String) id);
            index++;
        }
        return Unit.INSTANCE;
    }
}
