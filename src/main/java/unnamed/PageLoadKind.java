/*
 * Lists three page load kinds: refresh, prepend and append.
 */
package unnamed;

public enum PageLoadKind {
    REFRESH,
    PREPEND,
    APPEND;

    private PageLoadKind() {
    }
}
