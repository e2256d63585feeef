/*
 * Pairs a SourceItem with an int index; both fields are final.
 */
package unnamed;

public final class IndexedSource {
    public final SourceItem source;
    public final int index;

    public IndexedSource(SourceItem source, int index) {
        this.source = source;
        this.index = index;
    }
}
