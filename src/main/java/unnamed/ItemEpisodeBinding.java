package unnamed;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/** View binding of item_episode (an episode row of EpisodeAdapter). */
public final class ItemEpisodeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final View episodeNumber;
    public final View episodeTitle;
    public final View watchedStatusIcon;

    /** The last two arguments (a kind number and a flag) are not used. */
    public ItemEpisodeBinding(ConstraintLayout rootView, View episodeNumber, View episodeTitle, View watchedStatusIcon, int kind, boolean flag) {
        this.rootView = rootView;
        this.episodeNumber = episodeNumber;
        this.episodeTitle = episodeTitle;
        this.watchedStatusIcon = watchedStatusIcon;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
