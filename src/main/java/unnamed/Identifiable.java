/*
 * Declares one contract: an object that reports an integer id.
 */
package unnamed;

public interface Identifiable {
   int getId();
}
