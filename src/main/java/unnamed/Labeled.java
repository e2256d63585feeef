/*
 * Item type that exposes a label and a description on top of BaseItem.
 */
package unnamed;

public interface Labeled extends BaseItem {
    String getDescription();

    String getLabel();
}
