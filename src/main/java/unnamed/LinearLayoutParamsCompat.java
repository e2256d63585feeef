/*
 * Subclass of LinearLayout.LayoutParams that adds no state or behaviour; each constructor passes
 * its arguments unchanged to the matching superclass constructor, so new or existing layout params
 * can be built as this type.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class LinearLayoutParamsCompat extends LinearLayout.LayoutParams {
    public LinearLayoutParamsCompat(int width, int height) {
        super(width, height);
    }

    public LinearLayoutParamsCompat(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public LinearLayoutParamsCompat(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
    }

    public LinearLayoutParamsCompat(ViewGroup.MarginLayoutParams marginLayoutParams) {
        super(marginLayoutParams);
    }
}
