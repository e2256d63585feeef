package unnamed;

import android.widget.TextView;

import com.garrobex.app.R;
import com.garrobex.app.activities.SpeedTestActivity;

import java.util.Arrays;
import java.util.Locale;

public final class PingJitterUpdater extends SuspendLambdaBase implements SuspendFunction2 {
    // 0 shows only the ping, 1 shows ping and jitter
    public final int variant;
    public final PingResult result;
    public final SpeedTestActivity activity;

    public PingJitterUpdater(PingResult result, SpeedTestActivity activity, Continuation2 continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.result = result;
        this.activity = activity;
    }

    @Override
    public final Continuation2 create(Object obj, Continuation2 continuation) {
        switch (this.variant) {
            case 0:
                return new PingJitterUpdater(this.result, this.activity, continuation, 0);
            default:
                return new PingJitterUpdater(this.result, this.activity, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                ((PingJitterUpdater) create((CoroutineScope) scope, (Continuation2) continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((PingJitterUpdater) create((CoroutineScope) scope, (Continuation2) continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        SpeedTestActivity activity = this.activity;
        PingResult result = this.result;
        switch (i) {
            case 0:
                ResultKt.throwOnFailure(obj);
                if (result.available) {
                    ComponentHolder binding = activity.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) binding.state).setText(String.format(Locale.US, activity.getString(R.string.ping_ms), Arrays.copyOf(new Object[]{new Integer(StringResolver.toMillis(result.pingValue))}, 1)));
                } else {
                    ComponentHolder binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) binding2.state).setText(activity.getString(R.string.ping_unavailable));
                }
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                if (result.available) {
                    ComponentHolder binding3 = activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) binding3.owner).setText(activity.getString(R.string.test_status_format, activity.getString(R.string.general_ping_label), String.format(Locale.US, activity.getString(R.string.ping_ms), Arrays.copyOf(new Object[]{new Integer(StringResolver.toMillis(result.pingValue))}, 1))));
                    ComponentHolder binding4 = activity.binding;
                    if (binding4 != null) {
                        ((TextView) binding4.worker).setText(activity.getString(R.string.test_status_format, activity.getString(R.string.jitter_label), String.format(Locale.US, activity.getString(R.string.ping_ms), Arrays.copyOf(new Object[]{new Integer(StringResolver.toMillis(result.jitterValue))}, 1))));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    ComponentHolder binding5 = activity.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) binding5.owner).setText(activity.getString(R.string.general_ping_unavailable));
                    ComponentHolder binding6 = activity.binding;
                    if (binding6 != null) {
                        ((TextView) binding6.worker).setText(activity.getString(R.string.test_status_format, activity.getString(R.string.jitter_label), ""));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return unit;
        }
    }
}
