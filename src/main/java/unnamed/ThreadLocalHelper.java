/*
 * Final concrete subclass of ThreadLocalBase that adds no members of its own.
 */
package unnamed;

public final class ThreadLocalHelper extends ThreadLocalBase {
}
