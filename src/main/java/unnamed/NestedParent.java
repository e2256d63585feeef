// Stands for AndroidX Core's NestedScrollingParent2 (typed nested scrolling) as the copied NestedScrollingChildHelper calls it.
package unnamed;

import android.view.View;

public interface NestedParent {
    boolean onStartNestedScroll(View child, View target, int axes, int type);

    void onNestedScrollAccepted(View child, View target, int axes, int type);

    void onStopNestedScroll(View target, int type);

    void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);

    void onNestedPreScroll(int dx, int dy, int type, int[] consumed);
}
