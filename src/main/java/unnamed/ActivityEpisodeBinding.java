/*
 * A plain holder: the constructor stores the four views as given, and getRoot returns rootView.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/** View binding of activity_episode; EpisodeActivity looks the views up and builds it. */
public final class ActivityEpisodeBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameLayout adContainer;
    public final RecyclerView episodeRecyclerView;
    public final ConstraintLayout rootLayout;

    /**
     * Arguments are stored without checks, so a null view surfaces only when its field is used.
     */
    public ActivityEpisodeBinding(ConstraintLayout rootView, FrameLayout adContainer, RecyclerView episodeRecyclerView, ConstraintLayout rootLayout) {
        this.rootView = rootView;
        this.adContainer = adContainer;
        this.episodeRecyclerView = episodeRecyclerView;
        this.rootLayout = rootLayout;
    }

    /**
     * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
