package unnamed;

import com.garrobex.app.activities.PlayerActivityVlc;
import com.garrobex.app.api.ApiService;

public final class SeriesInfoFetcher extends SuspendLambdaBase implements SuspendFunction2 {
    public final int variant;
    public final ApiService apiService;
    public final PlayerActivityVlc activity;

    public SeriesInfoFetcher(ApiService apiService, PlayerActivityVlc activityVlc, jg0 continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.apiService = apiService;
        this.activity = activityVlc;
    }

    @Override
    public final jg0 create(Object object, jg0 continuation) {
        switch (this.variant) {
            case 0:
                return new SeriesInfoFetcher(this.apiService, this.activity, continuation, 0);
            default:
                return new SeriesInfoFetcher(this.apiService, this.activity, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        dh0 scope = (dh0) object;
        jg0 continuation = (jg0) object2;
        switch (this.variant) {
            case 0:
                return ((SeriesInfoFetcher) this.create(scope, continuation)).invokeSuspend(y45.a);
            default:
                return ((SeriesInfoFetcher) this.create(scope, continuation)).invokeSuspend(y45.a);
        }
    }

    // Both variants load the series info with the activity's credentials.
    @Override
    public final Object invokeSuspend(Object object) {
        switch (this.variant) {
            case 0:
                {
                    ResultChecks.throwOnFailure(object);
                    String string = this.activity.username;
                    if (string == null) {
                        w62.q("username");
                        throw null;
                    }
                    String string2 = this.activity.password;
                    if (string2 == null) {
                        w62.q("password");
                        throw null;
                    }
                    return this.apiService.getSeriesInfo(string, string2, this.activity.seriesId).execute();
                }
            default:
                {
                    ResultChecks.throwOnFailure(object);
                    String string = this.activity.username;
                    if (string == null) {
                        w62.q("username");
                        throw null;
                    }
                    String string2 = this.activity.password;
                    if (string2 == null) {
                        w62.q("password");
                        throw null;
                    }
                    return this.apiService.getSeriesInfo(string, string2, this.activity.seriesId).execute();
                }
        }
    }
}
