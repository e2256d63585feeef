/*
 * Abstract BaseItem whose subclasses each supply a title through getTitle.
 */
package unnamed;

public abstract class NamedAction implements BaseItem {
    public abstract String getTitle();
}
