package unnamed;

/** One telemetry event: [message], [deltaMs] after the reporter started, written to [core]. */
public final class TelemetryEvent implements Runnable {
    public final TelemetryCore core;
    public final long deltaMs;
    public final String message;

    public TelemetryEvent(TelemetryCore core, long deltaMs, String message) {
        this.core = core;
        this.deltaMs = deltaMs;
        this.message = message;
    }

    @Override
    public void run() {
        core.log(deltaMs, message);
    }
}
