/*
 * A coroutine body that writes a latency result into the speed test screen's text views, in a
 * variant fixed at construction. Variant 0 sets one ping line to the rounded ping or to an
 * unavailable message. Variant 1 fills the general ping and jitter lines through the
 * test_status_format string. create copies the result, activity and variant into a fresh instance
 * bound to a new continuation, and invoke runs that copy's invokeSuspend straight away.
 */
package unnamed;

import android.widget.TextView;

import com.garrobex.app.R;
import com.garrobex.app.activities.SpeedTestActivity;

import java.util.Arrays;
import java.util.Locale;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import kotlinx.coroutines.CoroutineScope;

public final class PingJitterUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    // 0 shows only the ping, 1 shows ping and jitter
    public final int variant;
    public final LatencyResult result;
    public final SpeedTestActivity activity;

    /**
     * Arity 2 matches the scope and continuation arguments that invoke receives.
     */
    public PingJitterUpdater(LatencyResult result, SpeedTestActivity activity, Continuation continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.result = result;
        this.activity = activity;
    }

    /**
     * Each call returns a new instance with the same result, activity and variant, tied to the
     * given continuation.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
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
            // invokeSuspend has no suspension point and always returns Unit, so the copy's work is
            // finished before invoke returns.
            case 0:
                ((PingJitterUpdater) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((PingJitterUpdater) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        SpeedTestActivity activity = this.activity;
        LatencyResult result = this.result;
        switch (i) {
            case 0:
                // If the resumed value is a failure, this rethrows it before any view is changed.
                ResultKt.throwOnFailure(obj);
                // For example, a ping of 23.6 rounds to 24 and is formatted with Locale.US into
                // the ping_ms string; Arrays.copyOf only yields the one-element argument array.
                if (result.available) {
                    SpeedTestBinding binding = activity.binding;
                    // A binding that was never set raises Kotlin's uninitialized property
                    // exception; that call always throws, so the throw null after it is never
                    // reached.
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) binding.pingResultTextView).setText(String.format(Locale.US, activity.getString(R.string.ping_ms), Arrays.copyOf(new Object[]{new Integer(MathKt.roundToInt(result.pingValue))}, 1)));
                } else {
                    SpeedTestBinding binding2 = activity.binding;
                    if (binding2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) binding2.pingResultTextView).setText(activity.getString(R.string.ping_unavailable));
                }
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                // When the result is available, the ping text made as in variant 0 becomes the
                // second argument of test_status_format, after the general ping label.
                if (result.available) {
                    SpeedTestBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) binding3.generalPingResultTextView).setText(activity.getString(R.string.test_status_format, activity.getString(R.string.general_ping_label), String.format(Locale.US, activity.getString(R.string.ping_ms), Arrays.copyOf(new Object[]{new Integer(MathKt.roundToInt(result.pingValue))}, 1))));
                    SpeedTestBinding binding4 = activity.binding;
                    // Jitter is rounded and formatted with the same ping_ms pattern; for example,
                    // 4.4 becomes 4.
                    if (binding4 != null) {
                        ((TextView) binding4.jitterResultTextView).setText(activity.getString(R.string.test_status_format, activity.getString(R.string.jitter_label), String.format(Locale.US, activity.getString(R.string.ping_ms), Arrays.copyOf(new Object[]{new Integer(MathKt.roundToInt(result.jitterValue))}, 1))));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    // When the result is unavailable, the general ping line gets its own
                    // unavailable message instead of a formatted value.
                    SpeedTestBinding binding5 = activity.binding;
                    if (binding5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                    ((TextView) binding5.generalPingResultTextView).setText(activity.getString(R.string.general_ping_unavailable));
                    SpeedTestBinding binding6 = activity.binding;
                    // The jitter line keeps its label but receives an empty string as its value.
                    if (binding6 != null) {
                        ((TextView) binding6.jitterResultTextView).setText(activity.getString(R.string.test_status_format, activity.getString(R.string.jitter_label), ""));
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return unit;
        }
    }
}
