/*
 * Declares one callback, complete(), with no arguments and no result.
 */
package unnamed;

public interface Completable {
    void complete();
}
