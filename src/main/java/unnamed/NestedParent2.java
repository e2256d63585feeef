// Stands for AndroidX Core's NestedScrollingParent3 (nested scroll that reports what it consumed) as the copied helper calls it.
package unnamed;

import android.view.View;

public interface NestedParent2 extends NestedParent {
    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed);
}
