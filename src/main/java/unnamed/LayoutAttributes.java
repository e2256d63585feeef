/*
 * Reads a layout id and four dimensions from the attributes of the parser's current XML element.
 * Any attribute that is absent keeps -1 or NaN.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.Xml;

public final class LayoutAttributes {
    public int layoutId = -1;
    public float elevation = Float.NaN;
    public float offsetX = Float.NaN;
    public float offsetY = Float.NaN;
    public float radius = Float.NaN;

    public LayoutAttributes(Context context, XmlResourceParser xmlResourceParser) {
        // The getIndex values below are positions within StyleableAttrs.layoutAttributes, not raw
        // attribute ids, so the cases 0 to 4 follow the order of that array.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlResourceParser), StyleableAttrs.layoutAttributes);
        int indexCount = obtainStyledAttributes.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == 0) {
                this.layoutId = obtainStyledAttributes.getResourceId(index, this.layoutId);
                // getResourceTypeName throws Resources.NotFoundException when the id does not
                // resolve. This includes the -1 default, which applies when the attribute holds no
                // resource.
                String resourceTypeName = context.getResources().getResourceTypeName(this.layoutId);
                context.getResources().getResourceName(this.layoutId);
                if ("layout".equals(resourceTypeName)) {
                    // The snapshot is loaded only for a layout resource and is not stored in any
                    // field.
                    new ConstraintSnapshot().load(context, this.layoutId);
                }
            } else if (index == 1) {
                this.radius = obtainStyledAttributes.getDimension(index, this.radius);
            } else if (index == 2) {
                this.offsetX = obtainStyledAttributes.getDimension(index, this.offsetX);
            } else if (index == 3) {
                this.offsetY = obtainStyledAttributes.getDimension(index, this.offsetY);
            } else if (index == 4) {
                // getDimension returns pixels, already scaled by the display metrics.
                this.elevation = obtainStyledAttributes.getDimension(index, this.elevation);
            }
        }
        // The TypedArray must be recycled once every read is done, and nothing is read from it
        // after this line.
        obtainStyledAttributes.recycle();
    }
}
