/*
 * Five change states, declared in this fixed order.
 */
package unnamed;

public enum ChangeType {
    NoChange,
    Added,
    Removed,
    Current,
    Reset;
}
