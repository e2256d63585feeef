/*
 * Abstract holder type that adds no members to HolderBase.
 */
package unnamed;

public abstract class AbstractHolder extends HolderBase {
}
