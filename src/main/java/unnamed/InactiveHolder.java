package unnamed;

/**
 * Wraps a DataSource that is always reported as inactive.
 */
public final class InactiveHolder implements SourceProvider {
    public final DataSource source;

    public InactiveHolder(DataSource source) {
        this.source = source;
    }

    @Override // unnamed.SourceProvider
    public final DataSource getSource() {
        return source;
    }

    // Not part of SourceProvider here (its copy declares getSource only).
    public final boolean isActive() {
        // Always false, whatever the source is.
        return false;
    }
}
