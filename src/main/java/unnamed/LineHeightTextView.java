/*
 * A text view that, after a text appearance is applied, also sets its line height from that
 * appearance when the theme allows it.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.garrobex.app.R;

public final class LineHeightTextView extends BaseCompatTextView {
    public LineHeightTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * Tries the given indices in order and returns the first pixel size that is not negative, or
     * -1 if none resolves. A value of type 2, a theme attribute reference, is looked up through
     * the current theme; any other value is read directly.
     */
    public static int resolveDimensionPixelSize(Context context, TypedArray typedArray, int... iArr) {
        int i = -1;
        for (int i2 = 0; i2 < iArr.length && i < 0; i2++) {
            int i3 = iArr[i2];
            TypedValue typedValue = new TypedValue();
            if (typedArray.getValue(i3, typedValue) && typedValue.type == 2) {
                TypedArray typedArrayObtainStyledAttributes = context.getTheme().obtainStyledAttributes(new int[]{typedValue.data});
                i = typedArrayObtainStyledAttributes.getDimensionPixelSize(0, -1);
                typedArrayObtainStyledAttributes.recycle();
            } else {
                i = typedArray.getDimensionPixelSize(i3, -1);
            }
        }
        return i;
    }

    @Override
    public final void setTextAppearance(Context context, int i) {
        super.setTextAppearance(context, i);
        // The theme flag defaults to true, so line height is applied unless a theme turns it off.
        if (ThemeUtils.getBooleanFromAttr(context, R.attr.textAppearanceLineHeightEnabled, true)) {
            TypedArray typedArrayObtainStyledAttributes = context.getTheme().obtainStyledAttributes(i, TextAppearanceAttrs.TEXT_APPEARANCE_ATTRS);
            // Indices 2 and then 4 are tried. The array is recycled right after, and a result of
            // -1 leaves the line height unchanged.
            int iResolveDimensionPixelSize = resolveDimensionPixelSize(getContext(), typedArrayObtainStyledAttributes, 2, 4);
            typedArrayObtainStyledAttributes.recycle();
            if (iResolveDimensionPixelSize >= 0) {
                setLineHeight(iResolveDimensionPixelSize);
            }
        }
    }
}
