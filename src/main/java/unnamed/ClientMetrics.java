package unnamed;

import java.util.List;

// Stands for datatransport's LogSourceMetrics (a log source and its dropped-event counts) as LogEventEncoder writes it.
public final class ClientMetrics {
    public final String logSource;
    public final List logEventDropped;

    public ClientMetrics(String logSource, List logEventDropped) {
        this.logSource = logSource;
        this.logEventDropped = logEventDropped;
    }
}
