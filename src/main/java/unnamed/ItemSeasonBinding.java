package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** View binding of item_season (a season header row of EpisodeAdapter). */
public final class ItemSeasonBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View seasonTitle;
    public final View statusIcon;

    /** [kind] is the adapter's number for this row layout; it is not used. */
    public ItemSeasonBinding(int kind, LinearLayout rootView, View seasonTitle, View statusIcon) {
        this.rootView = rootView;
        this.seasonTitle = seasonTitle;
        this.statusIcon = statusIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
