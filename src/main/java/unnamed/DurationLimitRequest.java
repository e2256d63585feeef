package unnamed;

// Stands for the timed request DurationLimitFactory creates (library unidentified): source, target and duration.
public final class DurationLimitRequest implements Request {
    public final Source source;
    public final Target target;
    public final int durationMillis;

    public DurationLimitRequest(Source source, Target target, int durationMillis) {
        this.source = source;
        this.target = target;
        this.durationMillis = durationMillis;
    }
}
