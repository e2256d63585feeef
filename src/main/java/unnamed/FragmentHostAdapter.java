/*
 * Resolves view ids against a fragment's current root view, and reports whether that root view
 * exists yet.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * <p>
 * Looks up views inside the view of the given fragment.
 * </p>
 */
public final class FragmentHostAdapter extends kt1 {
    public final Fragment fragment;

    public FragmentHostAdapter(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final View o(int id) {
        View view = this.fragment.getView();
        // getView is null before the fragment creates its view or after that view is destroyed; in
        // that case mj.m gets a message naming the fragment and null is returned.
        if (view != null) {
            return view.findViewById(id);
        } else {
            mj.m(StringBuilders.concat("Fragment ", this.fragment, " does not have a view"));
            return null;
        }
    }

    @Override
    public final boolean p() {
        // Lets callers check for a view before calling o, avoiding its null path.
        return fragment.getView() != null;
    }
}
