package unnamed;

/** A key/value write to the crash reporter; kind 4 is a custom key, the kind VlcTelemetry sends. */
public final class TelemetryTag implements Runnable {
    public static final int KIND_CUSTOM_KEY = 4;

    public final int kind;
    public final TelemetryCore core;
    public final String key;
    public final String value;

    public TelemetryTag(int kind, TelemetryCore core, String key, String value) {
        this.kind = kind;
        this.core = core;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        if (kind == KIND_CUSTOM_KEY) {
            core.setTag(key, value);
        } else {
            AppLogger.logger.warn("Telemetry tag of unknown kind %d dropped: %s", kind, key);
        }
    }
}
