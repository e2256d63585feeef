/*
 * Two mutable flags, changed and locked, both initially false.
 */
package unnamed;

public final class FlagPair {

    public boolean changed = false;
    public boolean locked = false;
}
