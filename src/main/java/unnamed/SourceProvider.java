/*
 * Single-method interface that hands out a Source.
 */
package unnamed;

public interface SourceProvider {

    Source getSource();
}
