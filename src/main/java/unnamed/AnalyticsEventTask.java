/*
 * Runs one of two calls on the host's measurement service when executed, picked by the variant
 * fixed at construction: variant 0 clears a conditional user property, and every other variant
 * logs an event with timing. Both paths check the service for null before calling it.
 */
package unnamed;

import android.os.Bundle;

public final class AnalyticsEventTask extends BaseAnalyticsTask {
    public final int variant;
    public final String name;
    public final String origin;
    public final Bundle params;
    public final MeasurementHost host;

    public AnalyticsEventTask(MeasurementHost host, String name, String origin, Bundle params, int variant) {
        super(host, true);
        this.variant = variant;
        this.name = name;
        this.origin = origin;
        this.params = params;
        this.host = host;
    }

    @Override
    public final void execute() {
        switch (this.variant) {
            case 0: {
                MeasurementEventLogger service = this.host.service;
                ViewModelFactories.requireNonNull(service);
                service.clearConditionalUserProperty(this.name, this.origin, this.params);
                return;
            }
            default: {
                // The start and end times are inherited fields, passed on unchanged together with
                // two true flags.
                long startTime = this.startTime;
                long endTime = this.endTime;
                MeasurementEventLogger service = this.host.service;
                ViewModelFactories.requireNonNull(service);
                service.logEventWithElapsedTime(this.name, this.origin, this.params, true, true, startTime, endTime);
                return;
            }
        }
    }
}
