package unnamed;

/**
 * A value wrapper whose payload may be null, as NullFilteringCollector unwraps it (only non-null
 * payloads go on) and SuspendMapCollector passes it as the initial value of a scan.
 */
public final class AppVersion {
    public final Object payload;

    public AppVersion(Object payload) {
        this.payload = payload;
    }
}
