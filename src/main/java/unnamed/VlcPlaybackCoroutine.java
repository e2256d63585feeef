/*
 * Coroutine body for the VLC player activity, whose behaviour mSelector chooses. Selector 0 and
 * any other value read the activity's serverUrl and return ApiClientFactory.forServer for it.
 * Selector 1 replaces the channel list with an empty list, marks it ready and shows the
 * channel-list error string as a short toast. create clones the lambda with the same activity, and
 * invoke calls create and then invokeSuspend with Unit.
 */
package unnamed;

import android.content.Context;

import android.widget.Toast;
import com.garrobex.app.R;
import com.garrobex.app.activities.PlayerActivityVlc;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class VlcPlaybackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int mSelector;
    public final PlayerActivityVlc mActivity;

    public VlcPlaybackCoroutine(PlayerActivityVlc playerActivityVlc, Continuation continuation, int i) {
        super(2, continuation);
        this.mSelector = i;
        this.mActivity = playerActivityVlc;
    }

    /**
     * Builds a new instance bound to the given continuation with the same activity; selectors
     * other than 0 and 1 become 2, which takes the same default branch.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        int selector = this.mSelector;
        PlayerActivityVlc playerActivityVlc = this.mActivity;
        switch (selector) {
            case 0:
                return new VlcPlaybackCoroutine(playerActivityVlc, continuation, 0);
            case 1:
                return new VlcPlaybackCoroutine(playerActivityVlc, continuation, 1);
            default:
                return new VlcPlaybackCoroutine(playerActivityVlc, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mSelector;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // Selector 0 and the default return whatever invokeSuspend returns, which is the client
        // built by forServer; selector 1 discards that result and yields Unit.
        return switch (i) {
            case 0 ->
                    ((VlcPlaybackCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(unit);
            case 1 -> {
                ((VlcPlaybackCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(unit);
                yield unit;
            }
            default ->
                    ((VlcPlaybackCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(unit);
        };
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.mSelector) {
            case 0:
                // Rethrows if the coroutine was resumed with a failure result, before any activity
                // state is read or changed.
                kotlin.ResultKt.throwOnFailure(obj);
                ApiClientFactory factory = ApiClientFactory.INSTANCE;
                String url = this.mActivity.serverUrl;
                if (url != null) {
                    return ApiClientFactory.forServer(url);
                }
                // A null serverUrl throws UninitializedPropertyAccessException naming serverUrl,
                // and the throw null that follows is never reached.
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("serverUrl");
                throw null;
            case 1:
                kotlin.ResultKt.throwOnFailure(obj);
                // The list and the ready flag are set before the toast, so the state is already
                // updated even if showing the toast throws.
                this.mActivity.channelList = java.util.Collections.emptyList();
                this.mActivity.channelListReady = true;
                LazyValue toastHelper = Toaster.instance;
                Context context = this.mActivity;
                String string = context.getString(R.string.player_error_db_channel_list);
                // getClass() throws NullPointerException here if getString returned null, before
                // show is called.
                string.getClass();
                Toaster.show(context, string, Toast.LENGTH_SHORT);
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                ApiClientFactory factory2 = ApiClientFactory.INSTANCE;
                String url2 = this.mActivity.serverUrl;
                if (url2 != null) {
                    return ApiClientFactory.forServer(url2);
                }
                kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("serverUrl");
                throw null;
        }
    }
}
