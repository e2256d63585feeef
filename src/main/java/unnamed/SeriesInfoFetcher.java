/*
 * Coroutine body that fetches series info for PlayerActivityVlc. Both variants require the
 * activity's username and password to be initialized, then call getSeriesInfo with them and the
 * series id and return the execute result. create builds a fresh copy with the same variant, and
 * invoke runs that copy with Unit.
 */
package unnamed;

import com.garrobex.app.activities.PlayerActivityVlc;
import com.garrobex.app.api.ApiService;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SeriesInfoFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Only chooses which variant create copies; both variants run identical code.
     */
    public final int variant;
    public final ApiService apiService;
    public final PlayerActivityVlc activity;

    public SeriesInfoFetcher(ApiService apiService, PlayerActivityVlc activityVlc, Continuation continuation, int variant) {
        // The arity 2 matches the Function2 pair of scope and continuation.
        super(2, continuation);
        this.variant = variant;
        this.apiService = apiService;
        this.activity = activityVlc;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // The scope argument is not stored; only the continuation and this instance's fields reach
        // the copy.
        switch (this.variant) {
            case 0:
                return new SeriesInfoFetcher(this.apiService, this.activity, continuation, 0);
            default:
                return new SeriesInfoFetcher(this.apiService, this.activity, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Object scope = object;
        Continuation continuation = (Continuation) object2;
        switch (this.variant) {
            case 0:
                // A new instance is always created and run, so this instance's own coroutine state
                // is never reused.
                return ((SeriesInfoFetcher) this.create(scope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
            default:
                return ((SeriesInfoFetcher) this.create(scope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
        }
    }

    // Both variants load the series info with the activity's credentials.
    @Override
    public final Object invokeSuspend(Object object) {
        switch (this.variant) {
            case 0:
                {
                    // If the resumed value is a failure Result, its exception is rethrown here
                    // before any property is read.
                    kotlin.ResultKt.throwOnFailure(object);
                    String string = this.activity.username;
                    if (string == null) {
                        // The Intrinsics call itself throws; `throw null` only ends the branch for
                        // the compiler.
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("username");
                        throw null;
                    }
                    String string2 = this.activity.password;
                    if (string2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("password");
                        throw null;
                    }
                    // The execute result is the coroutine's result, and an IOException escapes
                    // unchanged through sneakyThrow.
                    try { return this.apiService.getSeriesInfo(string, string2, this.activity.seriesId).execute(); } catch (java.io.IOException e) { throw sneakyThrow(e); }
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(object);
                    String string = this.activity.username;
                    if (string == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("username");
                        throw null;
                    }
                    String string2 = this.activity.password;
                    if (string2 == null) {
                        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("password");
                        throw null;
                    }
                    try { return this.apiService.getSeriesInfo(string, string2, this.activity.seriesId).execute(); } catch (java.io.IOException e) { throw sneakyThrow(e); }
                }
        }
    }

    // Rethrows the call's IOException as is, as the Kotlin body would, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased and unchecked, so the original exception is thrown. The
        // RuntimeException return type lets callers write `throw sneakyThrow(e)`.
        throw (T) thrown;
    }
}
