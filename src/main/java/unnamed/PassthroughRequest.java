package unnamed;

// Stands for the plain request DurationLimitFactory creates (library unidentified): source and target as given.
public final class PassthroughRequest implements Request {
    public final Source source;
    public final Target target;

    public PassthroughRequest(Source source, Target target) {
        this.source = source;
        this.target = target;
    }
}
