package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The crash reporter's log and key store as VlcTelemetry reaches it through CrashReporter.core:
 * events carry their time since start-up, tags are key/value pairs; both are written on the
 * reporter's worker (workers.dispatcher) and also go to the app's log.
 */
public final class TelemetryCore {
    /** At most this many events are kept; the oldest go first. */
    private static final int MAX_EVENTS = 64;

    public final long startTimeMs = System.currentTimeMillis();
    public final Workers workers = new Workers();

    private final List<String> events = new ArrayList<>();
    private final Map<String, String> tags = new LinkedHashMap<>();

    /** Records [message] as happening [deltaMs] after start-up. */
    void log(long deltaMs, String message) {
        synchronized (events) {
            if (events.size() == MAX_EVENTS) {
                events.remove(0);
            }
            events.add(deltaMs + " " + message);
        }
        AppLogger.logger.debug("Telemetry +%dms %s", deltaMs, message);
    }

    void setTag(String key, String value) {
        synchronized (tags) {
            tags.put(key, value);
        }
        AppLogger.logger.debug("Telemetry tag %s=%s", key, value);
    }

    public List<String> getEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }

    public Map<String, String> getTags() {
        synchronized (tags) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
    }

    /** The reporter's background workers. */
    public static final class Workers {
        public final TelemetryDispatcher dispatcher = new TelemetryDispatcher();
    }
}
