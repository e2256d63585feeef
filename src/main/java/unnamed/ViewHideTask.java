/*
 * Finishes an action bar animation in the end callback, with id choosing the work. Id 0 resets
 * translation, hides the panel, drops the pending animator and insets listener, and asks the
 * content view for new insets. Any other id only drops the pending animator and requests a panel
 * layout.
 */
package unnamed;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewHideTask extends ViewAnimationListener {
    public final int id;
    public final ActionBarImpl target;

    public ViewHideTask(ActionBarImpl target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final void onEnd() {
        int n = this.id;
        ActionBarImpl actionBar = this.target;
        switch (n) {
            case 0: {
                // Translations are reset only for a floating bar that has an anchor view, and both
                // the anchor and the panel return to 0.
                if (actionBar.isFloating) {
                    View view = actionBar.anchorView;
                    if (view != null) {
                        view.setTranslationY(0.0f);
                        actionBar.panel.setTranslationY(0.0f);
                    }
                }
                actionBar.panel.setVisibility(8);
                actionBar.panel.setTransitioning(false);
                actionBar.pendingAnimator = null;
                ViewPropertyHolder callback = actionBar.insetsRequest;
                // The listener and request are cleared together, and only when a request exists,
                // so a repeated onEnd finds null and skips removal.
                if (callback != null) {
                    callback.removeListener(actionBar.insetsListener);
                    actionBar.insetsListener = null;
                    actionBar.insetsRequest = null;
                }
                View contentView = actionBar.contentView;
                // Insets are requested again only when a content view is attached to the bar.
                if (contentView != null) {
                    WeakHashMap views = ViewStateStore.views;
                    contentView.requestApplyInsets();
                }
                return;
            }
            default:
                actionBar.pendingAnimator = null;
                actionBar.panel.requestLayout();
                return;
        }
    }
}
