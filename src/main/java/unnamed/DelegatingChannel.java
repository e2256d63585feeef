/*
 * Forwards every BaseAdapter operation shown here to the adapter returned by getDelegate, which
 * subclasses must supply. The delegate is fetched again on each call rather than cached, so a
 * subclass may return a different adapter over time. Only dispatch can be overridden; the other
 * forwarding methods are final.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public abstract class DelegatingChannel extends BaseAdapter {
    public abstract BaseAdapter getDelegate();

    @Override // unnamed.BaseAdapter
    public void dispatch(RequestData requestData, ResponseCallback responseCallback) {
        getDelegate().dispatch(requestData, responseCallback);
    }

    @Override // unnamed.BaseAdapter
    public final ScheduledExecutorService getEventSink() {
        return getDelegate().getEventSink();
    }

    @Override // unnamed.BaseAdapter
    public HashingUtils hash(HashInput hashInput) {
        return getDelegate().hash(hashInput);
    }

    @Override // unnamed.BaseAdapter
    public final void onStart() {
        getDelegate().onStart();
    }

    @Override
    public final String toString() {
        ToStringHelper helper = ObjectFormatting.newToStringHelper(this);
        // The string form shows the delegate under the label "delegate".
        helper.add(getDelegate(), "delegate");
        return helper.toString();
    }

    @Override // unnamed.BaseAdapter
    public final ResponseHolder getSettings() {
        return getDelegate().getSettings();
    }

    @Override // unnamed.BaseAdapter
    public final TelemetryDispatcher getScheduler() {
        return getDelegate().getScheduler();
    }

    public DelegatingChannel() {
        super(0);
    }
}
