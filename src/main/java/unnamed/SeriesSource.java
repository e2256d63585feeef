/*
 * Joins SourceBase and SourceListener into a single type without adding members.
 */
package unnamed;

public interface SeriesSource extends SourceBase, SourceListener {
}
