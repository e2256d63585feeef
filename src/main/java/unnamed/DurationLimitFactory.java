/*
 * Creates requests that carry a positive duration limit. Targets that are not cache targets, or
 * that cache in memory, get a plain passthrough request instead.
 */
package unnamed;

public final class DurationLimitFactory implements RequestFactory {
    public final int durationMillis;

    public DurationLimitFactory(int newDurationMillis) {
        this.durationMillis = newDurationMillis;
        // A zero or negative limit ends in a thrown exception, so no instance with such a limit is
        // returned.
        if (newDurationMillis <= 0) {
            Preconditions.fail("durationMillis must be > 0.");
            throw null;
        }
    }

    @Override
    public Request create(Source source, Target target) {
        if (!(target instanceof CacheTarget)) {
            return new PassthroughRequest(source, target);
        }

        // Any cache mode other than MEMORY_CACHE gets the limited request.
        CacheMode mode = ((CacheTarget) target).mode;
        if (mode == CacheMode.MEMORY_CACHE) {
            return new PassthroughRequest(source, target);
        }
        return new DurationLimitRequest(source, target, this.durationMillis);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof DurationLimitFactory) {
            return this.durationMillis == ((DurationLimitFactory) other).durationMillis;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return this.durationMillis * 31 + 1237;
    }
}
