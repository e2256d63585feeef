package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of a row made of a root and two child views, e.g. list_item_search_result (root,
 * icon, name).
 */
public final class ViewBindingHolder implements ViewBinding {
    public final View rootView;
    public final View secondView;
    public final View thirdView;

    /** [kind] is the adapter's number for the row layout; it is not used. */
    public ViewBindingHolder(int kind, View rootView, View secondView, View thirdView) {
        this.rootView = rootView;
        this.secondView = secondView;
        this.thirdView = thirdView;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
