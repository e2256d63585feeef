/*
 * Final holder type that adds no members to BaseHolder.
 */
package unnamed;

public final class EmptyHolder extends BaseHolder {
}
