package unnamed;

import androidx.sqlite.SQLiteConnection;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Inserts EPG rows through one of EpgDaoImpl's adapters: kind 0 replaces rows of
 * epg_entries_temp, kind 1 replaces rows of epg_entries, kind 2 adds to epg_entries_temp and keeps
 * rows that already exist.
 */
public final class EpgEntryInsertion implements Function1 {
    public final EpgDaoImpl dao;
    public final Iterable entries;
    public final int kind;

    public EpgEntryInsertion(EpgDaoImpl dao, Iterable entries, int kind) {
        this.dao = dao;
        this.entries = entries;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0:
                this.dao.deleteAdapter.insert(connection, this.entries);
                break;
            case 1:
                this.dao.insertAdapter.insert(connection, this.entries);
                break;
            default:
                this.dao.updateAdapter.insert(connection, this.entries);
                break;
        }
        return Unit.INSTANCE;
    }
}
