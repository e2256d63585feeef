/*
 * Implements EpisodeDao over Room by handing each operation to DBUtil.performSuspending, along
 * with the database, a read-only flag, a transaction flag and a task object. The four write
 * methods pass read-only false and in-transaction true. getEpisodesForSeries passes read-only true
 * with no transaction and returns the query result directly. Writes follow the coroutine
 * convention: they return the COROUTINE_SUSPENDED marker if the call suspended, otherwise Unit.
 */
package unnamed;

import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import com.garrobex.app.dao.EpisodeDao;
import com.garrobex.app.db.MapTypeConverter;

import java.util.List;

public final class EpisodeDaoImpl implements EpisodeDao {
    public final RoomDatabase database;
    public final EpisodeInsertAdapter insertAdapter;
    public final MapTypeConverter mapTypeConverter;

    public EpisodeDaoImpl(RoomDatabase database) {
        super();

        this.database = database;
        this.mapTypeConverter = new MapTypeConverter();
        // The insert adapter receives this DAO and is built after the converter field is set.
        this.insertAdapter = new EpisodeInsertAdapter(this);
    }

    @Override
    public final Object clear(Continuation $completion) {
        Object result = DBUtil.performSuspending(database, false, true, new ProducerFn(23), $completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object clearByPlaylist(String playlistName, Continuation $completion) {
        // The playlist name is captured by the query task, which Room runs inside a write
        // transaction.
        Object result = DBUtil.performSuspending(database, false, true, new PlaylistDatabaseQuery(playlistName, 9), $completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object deleteEpisodesForSeries(int seriesId, Continuation $completion) {
        Object result = DBUtil.performSuspending(database, false, true, new IntQuery(seriesId, 1), $completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object getEpisodesForSeries(int seriesId, Continuation $completion) {
        // Returns the task's result as is, which is either the loaded episodes or the suspension
        // marker.
        return DBUtil.performSuspending(database, true, false, new SeriesEpisodesQuery(seriesId, this), $completion);
    }

    @Override
    public final Object insertAll(List episodes, Continuation $completion) {
        // The episode list is passed into the task and written inside the transaction.
        Object result = DBUtil.performSuspending(database, false, true, new InsertTask(4, this, episodes), $completion);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
