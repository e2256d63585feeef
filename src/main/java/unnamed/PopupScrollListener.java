/*
 * Reacts to list scroll-state changes so that a popup's pending fh2 task runs at once when the
 * user begins a touch scroll; scroll positions themselves are ignored.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final ih2 popup;

    public PopupScrollListener(final ih2 popup) {
        this.popup = popup;
    }

    @Override
    public final void onScroll(final AbsListView absListView, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onScrollStateChanged(final AbsListView absListView, final int n) {
        final ih2 popup = this.popup;
        final fh2 pending = popup.r;
        final PopupWindow popupWindow = popup.z;
        // On touch scroll, run the pending callback now unless no input method is needed
        if (n == 1 && popupWindow.getInputMethodMode() != 2 && popupWindow.getContentView() != null) {
            // Removing the queued copy first means the task runs now and not a second time later.
            popup.v.removeCallbacks(pending);
            pending.run();
        }
    }
}
