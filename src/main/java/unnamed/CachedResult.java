/*
 * An immutable result holding a query source, a signals provider and an index; it exposes the
 * source and the index, but config has no accessor here.
 */
package unnamed;

public final class CachedResult extends ResultBase {
    public final QuerySource source;
    public final SignalsProvider config;
    /**
     * Boxed, so the index may be null.
     */
    public final Integer index;

    public CachedResult(QuerySource source, SignalsProvider config, Integer index) {
        this.source = source;
        this.config = config;
        this.index = index;
    }

    @Override
    public final Integer getIndex() {
        return this.index;
    }

    @Override
    public final Source getSource() {
        return this.source;
    }
}
