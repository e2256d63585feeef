/*
 * A single-argument Kotlin function meant to be called with an SQLiteConnection. invoke casts dao
 * to the DAO class that kind selects and passes value to that DAO's insert adapter on the given
 * connection.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs a DAO's insert adapter on a connection, chosen by kind: 0 categories, 1 one favorite,
 * 2 channels, 3 one recently watched item, 12 series. value is the list or the single entity.
 */
public final class DelayedAction implements Function1 {
    public final int kind;
    public final Object dao;
    public final Object value;

    public DelayedAction(int kind, Object dao, Object value) {
        this.kind = kind;
        this.dao = dao;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj) {
        // The argument must be an SQLiteConnection; any other object fails this cast with
        // ClassCastException.
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0:
                ((CategoryDaoImpl) this.dao).__insertAdapterOfCategory.insert(connection, (Iterable) this.value);
                break;
            case 1:
                ((FavoriteDaoImpl) this.dao).__insertAdapterOfFavorite.insert(connection, this.value);
                break;
            case 2:
                ((ChannelDaoImpl) this.dao).__insertAdapterOfChannelEntity.insert(connection, (Iterable) this.value);
                break;
            case 3:
                ((RecentlyWatchedDaoImpl) this.dao).__insertAdapterOfRecentlyWatchedItem.insert(connection, this.value);
                break;
            // Every kind other than 0 to 3 lands here, not only 12, so an unknown kind still
            // treats dao as a SeriesDaoImpl and value as an Iterable.
            default:
                ((SeriesDaoImpl) this.dao).cache.insert(connection, (Iterable) this.value);
                break;
        }
        // The insert's own result is not passed on; Kotlin callers see a function returning Unit.
        return Unit.INSTANCE;
    }
}
