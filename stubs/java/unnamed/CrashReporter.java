/*
 * Stand-in for the crash-reporting service (Firebase Crashlytics, which is not served here), under
 * the name the app calls it by: recorded exceptions go to the app's log instead of a server.
 */
package unnamed;

public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();

    /** The reporter's log and key store (VlcTelemetry writes its events and device tags there). */
    public final TelemetryCore core = new TelemetryCore();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public void recordException(Throwable throwable) {
        AppLogger.INSTANCE.error("Recorded exception", throwable);
    }
}
