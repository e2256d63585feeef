package unnamed;

import com.garrobex.app.dao.EpisodeDao;
import com.garrobex.app.db.MapTypeConverter;

import java.util.List;

public final class EpisodeDaoImpl implements EpisodeDao {
    public final AppDatabase2 database;
    public final EpisodeInsertAdapter insertAdapter;
    public final MapTypeConverter mapTypeConverter;

    public EpisodeDaoImpl(AppDatabase2 database) {
        super();

        this.database = database;
        this.mapTypeConverter = new MapTypeConverter();
        this.insertAdapter = new EpisodeInsertAdapter(this);
    }

    @Override
    public final Object clear(Continuation2 $completion) {
        Object result = CoroutineHelper.execute($completion, new ProducerFn(23), database, false, true);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object clearByPlaylist(String playlistName, Continuation2 $completion) {
        Object result = CoroutineHelper.execute($completion, new PlaylistDatabaseQuery(playlistName, 9), database, false, true);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object deleteEpisodesForSeries(int seriesId, Continuation2 $completion) {
        Object result = CoroutineHelper.execute($completion, new IntQuery(seriesId, 1), database, false, true);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object getEpisodesForSeries(int seriesId, Continuation2 $completion) {
        return CoroutineHelper.execute($completion, new SeriesEpisodesQuery(seriesId, this), database, true, false);
    }

    @Override
    public final Object insertAll(List episodes, Continuation2 $completion) {
        Object result = CoroutineHelper.execute($completion, new InsertTask(4, this, episodes), database, false, true);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
            return result;
        }
        return Unit.INSTANCE;
    }
}
