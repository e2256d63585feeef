/*
 * Registers analytics listeners by origin on a shared AppMeasurementSdk, stores them in a
 * concurrent map keyed by origin, and returns a token on success or null when it refuses.
 */
package unnamed;

import com.google.android.gms.measurement.api.AppMeasurementSdk;

import j$.util.concurrent.ConcurrentHashMap;

public final class AnalyticsListenerRegistry implements AnalyticsRegistry {
    public static volatile AnalyticsListenerRegistry instance;
    public final AppMeasurementSdk sdk;
    public final ConcurrentHashMap listeners;

    public AnalyticsListenerRegistry(AppMeasurementSdk appMeasurementSdk) {
        ViewModelFactories.checkNotNull(appMeasurementSdk);
        this.sdk = appMeasurementSdk;
        this.listeners = new ConcurrentHashMap();
    }

    public final RegistrationToken register(final String str, ListenerCallback callback) {
        Object listener;
        // Blocked origins are refused before any lookup, so they never reach the map.
        if (OriginRules.blockedOrigins.contains(str)) {
            return null;
        }
        if (!str.isEmpty() && this.listeners.containsKey(str) && this.listeners.get(str) != null) {
            return null;
        }
        // Only "fiam" and the one other literal compared below produce a listener; every other
        // origin falls through to the null return without touching the map.
        if ("fiam".equals(str)) {
            listener = new FiamListenerBridge(this.sdk, callback);
        } else {
            listener = "".equals(str) ? new TaskRunner(this.sdk, callback) : null;
        }
        if (listener != null) {
            this.listeners.put(str, listener);
            return new RegistrationToken(20);
        }
        return null;
    }
}
