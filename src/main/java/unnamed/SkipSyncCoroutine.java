package unnamed;

import com.garrobex.app.activities.PlayerActivityVlc;

public final class SkipSyncCoroutine extends SuspendLambdaBase implements SuspendFunction2 {
    public final int kind;
    public final long position;
    public final Object target;

    public SkipSyncCoroutine(Object obj, long j, Continuation2 continuation2, int i) {
        super(2, continuation2);
        this.kind = i;
        this.target = obj;
        this.position = j;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation2) {
        switch (this.kind) {
            case 0:
                return new SkipSyncCoroutine((PlayerActivityVlc) this.target, this.position, continuation2, 0);
            default:
                return new SkipSyncCoroutine((PlayerViewModel) this.target, this.position, continuation2, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                ((SkipSyncCoroutine) create((dh0) obj, (Continuation2) obj2)).invokeSuspend(y45.a);
                return y45.a;
            default:
                ((SkipSyncCoroutine) create((dh0) obj, (Continuation2) obj2)).invokeSuspend(y45.a);
                return y45.a;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                ResultUtils.throwOnFailure(obj);
                PlayerActivityVlc playerActivityVlc = (PlayerActivityVlc) obj2;
                SkipTimeFetcher skipTimeFetcher = playerActivityVlc.playbackHelper;
                if (skipTimeFetcher != null) {
                    String str = playerActivityVlc.channelName;
                    if (str != null) {
                        skipTimeFetcher.runWhenSignedIn(this.position, str, playerActivityVlc.seasonNumber, playerActivityVlc.episodeNumber);
                        return y45.a;
                    }
                    w62.q("channelName");
                    throw null;
                }
                w62.q("skipRepository");
                throw null;
            default:
                ResultUtils.throwOnFailure(obj);
                PlayerViewModel playerViewModel = (PlayerViewModel) obj2;
                ((SkipTimeFetcher) playerViewModel.repository.get()).runWhenSignedIn(this.position, playerViewModel.getMediaData().contentTitle, playerViewModel.getMediaData().seasonNumber, playerViewModel.getMediaData().episodeNumber);
                return y45.a;
        }
    }
}
