/*
 * Attribute array holding only the platform orientation attribute, at index 0.
 */
package unnamed;

public abstract class OrientationAttrs {
    public static final int[] ORIENTATION_ATTRS = {android.R.attr.orientation};
}
