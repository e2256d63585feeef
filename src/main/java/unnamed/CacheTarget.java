package unnamed;

// Stands for the target kind DurationLimitFactory inspects (library unidentified): carries its cache mode.
public class CacheTarget implements Target {
    public final CacheMode mode;

    public CacheTarget(CacheMode mode) {
        this.mode = mode;
    }
}
