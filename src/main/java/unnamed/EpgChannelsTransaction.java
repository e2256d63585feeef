package unnamed;

import com.garrobex.app.dao.EpgDao;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import java.util.List;

/**
 * Body of a transaction that runs one of EpgDao's own methods: with the channel ids first,
 * clearEpgForChannelsChunk; with the playlist first, replaceEpgDataFromTemp. It is invoked with
 * the transaction's continuation.
 */
public final class EpgChannelsTransaction implements Function1 {
    public final EpgDaoImpl dao;
    public final List channelIds;
    public final String playlistIdentifier;
    public final boolean replaceFromTemp;

    public EpgChannelsTransaction(EpgDaoImpl dao, List channelIds, String playlistIdentifier, Continuation completion) {
        this.dao = dao;
        this.channelIds = channelIds;
        this.playlistIdentifier = playlistIdentifier;
        this.replaceFromTemp = false;
    }

    public EpgChannelsTransaction(EpgDaoImpl dao, String playlistIdentifier, List channelIds, Continuation completion) {
        this.dao = dao;
        this.channelIds = channelIds;
        this.playlistIdentifier = playlistIdentifier;
        this.replaceFromTemp = true;
    }

    @Override
    public final Object invoke(Object continuation) {
        if (this.replaceFromTemp) {
            return EpgDao.DefaultImpls.replaceEpgDataFromTemp(this.dao, this.playlistIdentifier, this.channelIds, (Continuation) continuation);
        }
        return EpgDao.DefaultImpls.clearEpgForChannelsChunk(this.dao, this.channelIds, this.playlistIdentifier, (Continuation) continuation);
    }
}
