/*
 * Implements the ViewAccessor operations by calling the matching View methods directly: layout
 * bounds, transition visibility and alpha, and matrix transforms between a view's local and global
 * coordinates. Each method passes its arguments through unchanged.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public final class TransitionViewAccessor extends ViewAccessor {
    @Override
    public final void setViewBounds(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }

    @Override
    public final void setViewVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public final void transformToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public final void transformToLocal(ViewGroup viewGroup, Matrix matrix) {
        viewGroup.transformMatrixToLocal(matrix);
    }

    @Override
    public final float getAlpha(View view) {
        // Transition alpha is kept apart from the view's ordinary alpha, so both act on what is
        // drawn.
        return view.getTransitionAlpha();
    }

    @Override
    public final void setAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }
}
