// Stands for ConstraintLayout's R.styleable arrays as the copied ConstraintLayout classes read them.
package unnamed;

import androidx.constraintlayout.widget.R;

public final class StyleableAttrs {
    /** ConstraintLayoutStates' Variant: constraints and the four region bounds. */
    public static final int[] layoutAttributes = R.styleable.Variant;
    public static final int[] customAttribute = R.styleable.CustomAttribute;

    private StyleableAttrs() {
    }
}
