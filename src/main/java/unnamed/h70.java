package unnamed;

// Stands for datatransport's ClientMetrics under its R8 name: window, log source metrics, global metrics and app
// namespace (fields a to d), as ClientMetricsEncoder writes them.
public final class h70 {
    public final Object a;
    public final Object b;
    public final Object c;
    public final String d;

    public h70(Object window, Object logSourceMetrics, Object globalMetrics, String appNamespace) {
        this.a = window;
        this.b = logSourceMetrics;
        this.c = globalMetrics;
        this.d = appNamespace;
    }
}
