/*
 * Coroutine body that passes a playback position, a title and season and episode numbers to
 * SkipTimeFetcher.runWhenSignedIn; kind 0 reads them from PlayerActivityVlc and any other kind
 * from PlayerViewModel. create copies target, position and kind into a fresh instance, and invoke
 * builds one and runs it straight to completion, since the body never suspends.
 */
package unnamed;

import com.garrobex.app.activities.PlayerActivityVlc;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class SkipSyncCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final long position;
    public final Object target;

    public SkipSyncCoroutine(Object obj, long j, Continuation continuation2, int i) {
        super(2, continuation2);
        this.kind = i;
        this.target = obj;
        this.position = j;
    }

    /**
     * The receiver argument is ignored; only the continuation is carried into the copy.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation2) {
        switch (this.kind) {
            case 0:
                return new SkipSyncCoroutine((PlayerActivityVlc) this.target, this.position, continuation2, 0);
            default:
                return new SkipSyncCoroutine((PlayerViewModel) this.target, this.position, continuation2, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The result of invokeSuspend is dropped, and Unit is returned for both kinds.
        switch (this.kind) {
            case 0:
                ((SkipSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((SkipSyncCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            case 0:
                // throwOnFailure rethrows when the coroutine was resumed with a failure result.
                kotlin.ResultKt.throwOnFailure(obj);
                PlayerActivityVlc playerActivityVlc = (PlayerActivityVlc) obj2;
                SkipTimeFetcher skipTimeFetcher = playerActivityVlc.skipRepository;
                // An unset skipRepository or channelName throws
                // UninitializedPropertyAccessException, and runWhenSignedIn is not called.
                if (skipTimeFetcher != null) {
                    String str = playerActivityVlc.getChannelName();
                    if (str != null) {
                        skipTimeFetcher.runWhenSignedIn(this.position, str, playerActivityVlc.seasonNumber, playerActivityVlc.episodeNumber);
                        return Unit.INSTANCE;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("channelName");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("skipRepository");
                throw null;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                // This kind takes the fetcher from repository.get() on each run and uses the media
                // data's contentTitle as the title.
                PlayerViewModel playerViewModel = (PlayerViewModel) obj2;
                ((SkipTimeFetcher) playerViewModel.repository.get()).runWhenSignedIn(this.position, playerViewModel.getMediaData().contentTitle, playerViewModel.getMediaData().seasonNumber, playerViewModel.getMediaData().episodeNumber);
                return Unit.INSTANCE;
        }
    }
}
