/*
 * Immutable holder of a label, a description, a width and a height, plus two shared ItemKind
 * constants.
 */
package unnamed;

public final class DisplayItem {
    public static final ItemKind TYPE_ONE = new ItemKind(27);
    public static final ItemKind TYPE_TWO = new ItemKind(28);
    public final String description;
    public final int height;
    public final String label;
    public final int width;

    /**
     * Arguments come in the order label, width, height, description.
     */
    public DisplayItem(String str, int i, int i2, String str2) {
        this.width = i;
        this.height = i2;
        this.label = str;
        this.description = str2;
    }
}
