package unnamed;

import com.garrobex.app.dao.EpgDao;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Body of the copyEpgBetweenPlaylists transaction: runs EpgDao's own method with the
 * transaction's continuation. kind 1 is the only kind.
 */
public final class EpgVariantRequest implements Function1 {
    public final EpgDaoImpl dao;
    public final String sourcePlaylist;
    public final String targetPlaylist;
    public final int kind;

    public EpgVariantRequest(EpgDaoImpl dao, String sourcePlaylist, String targetPlaylist, Continuation completion, int kind) {
        this.dao = dao;
        this.sourcePlaylist = sourcePlaylist;
        this.targetPlaylist = targetPlaylist;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object continuation) {
        return EpgDao.DefaultImpls.copyEpgBetweenPlaylists(this.dao, this.sourcePlaylist, this.targetPlaylist, (Continuation) continuation);
    }
}
