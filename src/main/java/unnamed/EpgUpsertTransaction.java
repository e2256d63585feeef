package unnamed;

import androidx.room.util.DBUtil;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Body of the upsertLongerTempEntries transaction: writes the entries into epg_entries_temp,
 * replacing a row with the same key, with the transaction's continuation. kind 1 is the only kind.
 */
public final class EpgUpsertTransaction implements Function1 {
    public final EpgDaoImpl dao;
    public final List entries;
    public final int kind;

    public EpgUpsertTransaction(EpgDaoImpl dao, List entries, Continuation completion, int kind) {
        this.dao = dao;
        this.entries = entries;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object continuation) {
        return DBUtil.performSuspending(this.dao.database, false, true, new EpgEntryInsertion(this.dao, this.entries, 0), (Continuation) continuation);
    }
}
