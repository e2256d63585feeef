/*
 * A mutable level and enabled flag; clone copies both fields through Object.clone.
 */
package unnamed;

public final class CopyableState implements Cloneable {
    public int level;
    public boolean enabled;

    @Override
    public final CopyableState clone() {
        try {
            return (CopyableState) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen, because the class implements Cloneable.
            throw new AssertionError(e.getMessage(), e);
        }
    }
}
