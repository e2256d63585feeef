// Stands for AndroidX Transition's ViewUtilsBase (the per-API view access the transitions go through) as the copied ViewUtilsApi29 extends it.
package unnamed;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewGroup;

public abstract class ViewAccessor {
    public abstract void setViewBounds(View view, int left, int top, int right, int bottom);

    public abstract void setViewVisibility(View view, int visibility);

    public abstract void transformToGlobal(View view, Matrix matrix);

    public abstract void transformToLocal(ViewGroup viewGroup, Matrix matrix);

    public abstract float getAlpha(View view);

    public abstract void setAlpha(View view, float alpha);
}
