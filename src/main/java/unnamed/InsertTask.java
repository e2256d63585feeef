/*
 * Inserts a list of rows on a given SQLite connection through a DAO chosen by kind, then returns
 * Unit.
 */
package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Inserts a list through a DAO's insert adapter: kind 4 episodes, 16 movies.
 */
public final class InsertTask implements Function1 {
    public final int kind;
    public final Object dao;
    public final Iterable items;

    public InsertTask(int kind, Object dao, Iterable items) {
        this.kind = kind;
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        // Kind 4 casts dao to the episode DAO; every other kind casts it to the movie DAO, so a
        // dao that does not match its kind throws ClassCastException.
        if (this.kind == 4) {
            ((EpisodeDaoImpl) this.dao).insertAdapter.insert(connection, this.items);
        } else {
            ((VodDaoImpl) this.dao).cache.insert(connection, this.items);
        }
        return Unit.INSTANCE;
    }
}
