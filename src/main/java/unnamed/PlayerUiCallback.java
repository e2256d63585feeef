/*
 * Applies player state to the on-screen controls through PlayerActivity.uiManager, a
 * PlaybackControlsController. Kind 0 takes a ChannelUiState and sets the loading overlay,
 * controller display, resize mode, seek controls, channel name and logo, and the next-episode
 * button; any other kind takes an EpgState and fills the logo, the title, the current and next
 * programme rows and the progress. uiManager is read again before each use and an unset value
 * throws, so the callback must not run before the activity has set it.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.media3.ui.PlayerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.android.material.button.MaterialButton;
import com.garrobex.app.R;
import com.garrobex.app.activities.PlayerActivity;
import com.garrobex.app.models.EpgEntry;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class PlayerUiCallback implements Function1<Object, Unit> {
    /**
     * 0 selects the ChannelUiState branch; any other value selects the EpgState branch.
     */
    public final int kind;
    public final PlayerActivity activity;

    public PlayerUiCallback(PlayerActivity playerActivity, int i) {
        this.kind = i;
        this.activity = playerActivity;
    }

    /**
     * Always returns Unit; the work is done by updating views in place.
     */
    @Override
    public final Unit invoke(Object obj) {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        PlayerActivity playerActivity = this.activity;
        switch (i) {
            case 0:
                ChannelUiState channelUiState = (ChannelUiState) obj;
                // A null state changes no view; the else branch only reads
                // PlayerActivity.PLACEHOLDER_ID.
                if (channelUiState != null) {
                    PlaybackControlsController playbackControlsController = playerActivity.uiManager;
                    // An unset uiManager throws UninitializedPropertyAccessException, so the throw
                    // null after it is never reached.
                    if (playbackControlsController == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("uiManager");
                        throw null;
                    }
                    // The controls container is shown (0, View.VISIBLE) while loading and removed
                    // from the layout (8, View.GONE) otherwise.
                    boolean z = channelUiState.isLoading();
                    ((FrameLayout) playbackControlsController.binding.controlsContainer).setVisibility(z ? 0 : 8);
                    // A refresh request only shows the player's controller; the view itself is not
                    // rebuilt.
                    if (channelUiState.getRefreshPlayerView()) {
                        PlaybackControlsController playbackControlsController2 = playerActivity.uiManager;
                        if (playbackControlsController2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("uiManager");
                            throw null;
                        }
                        PlayerView playerView = playbackControlsController2.playerView;
                        playerView.showController();
                    }
                    PlaybackControlsController playbackControlsController3 = playerActivity.uiManager;
                    if (playbackControlsController3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("uiManager");
                        throw null;
                    }
                    int i2 = channelUiState.getResizeMode();
                    // Maps the stored resize setting onto the player's resize mode
                    int newMode = i2 != 1 ? i2 != 2 ? i2 != 3 ? i2 != 4 ? 0 : 2 : 1 : 3 : 4;
                    // Trace: stored 1 gives 4, 2 gives 3, 3 gives 1, 4 gives 2, and any other
                    // value, 0 included, gives 0.
                    playbackControlsController3.playerView.setResizeMode(newMode);
                    PlaybackControlsController playbackControlsController4 = playerActivity.uiManager;
                    if (playbackControlsController4 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("uiManager");
                        throw null;
                    }
                    boolean z2 = channelUiState.getCanSeek();
                    // One canSeek flag feeds all three arguments, so those controls appear or hide
                    // together.
                    playbackControlsController4.updateControlsVisibility(z2, z2, z2);
                    PlaybackControlsController playbackControlsController5 = playerActivity.uiManager;
                    if (playbackControlsController5 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("uiManager");
                        throw null;
                    }
                    // Channel info shows only the name and the logo, so the programme time and
                    // title rows and the progress bar are hidden here.
                    if (channelUiState.getShowChannelInfo()) {
                        String str4 = channelUiState.getChannelName();
                        // A missing channel name becomes an empty title rather than null.
                        String str2 = str4 == null ? "" : str4;
                        String str5 = channelUiState.getChannelIcon();
                        PlayerBinding playerBinding = playbackControlsController5.binding;
                        View infoContainer = (LinearLayout) playerBinding.infoContainer;
                        TextView titleView = (TextView) playerBinding.titleView;
                        ImageView logoView = (ImageView) playerBinding.logoView;
                        infoContainer.setVisibility(View.VISIBLE);
                        titleView.setText(str2);
                        titleView.setVisibility(View.VISIBLE);
                        ((TextView) playerBinding.currentTimeView).setVisibility(View.GONE);
                        ((TextView) playerBinding.currentTitleView).setVisibility(View.GONE);
                        ((TextView) playerBinding.nextTimeView).setVisibility(View.GONE);
                        ((TextView) playerBinding.nextTitleView).setVisibility(View.GONE);
                        ((ProgressBar) playerBinding.progressBar).setVisibility(View.GONE);
                        // Only a non-empty icon string is loaded, through Glide with a cross-fade
                        // and placeholder and error drawables; a null or empty one hides the logo.
                        if (str5 != null && str5.length() != 0) {
                            Glide.with(logoView).load(str5).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.ic_launcher_background).error(R.drawable.ic_launcher_foreground).into(logoView);
                            logoView.setVisibility(View.VISIBLE);
                        } else {
                            logoView.setVisibility(View.GONE);
                        }
                    }
                    PlaybackControlsController playbackControlsController6 = playerActivity.uiManager;
                    if (playbackControlsController6 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("uiManager");
                        throw null;
                    }
                    // The next-episode button is shown or hidden on every update, whether or not
                    // the flag changed.
                    boolean z3 = channelUiState.getShowNextEpisode();
                    PlayerBinding playerBinding2 = playbackControlsController6.binding;
                    if (z3) {
                        ((MaterialButton) playerBinding2.actionButton).setVisibility(View.VISIBLE);
                        // Focus moves to the button only during VOD playback.
                        if (playbackControlsController6.isVod) {
                            ((MaterialButton) playerBinding2.actionButton).requestFocus();
                        }
                    } else {
                        ((MaterialButton) playerBinding2.actionButton).setVisibility(View.GONE);
                    }
                } else {
                    int i3 = PlayerActivity.PLACEHOLDER_ID;
                }
                return unit;
            default:
                // Any kind other than 0: EPG update.
                EpgState epgUpdate = (EpgState) obj;
                PlaybackControlsController playbackControlsController7 = playerActivity.uiManager;
                if (playbackControlsController7 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiManager");
                    throw null;
                }
                MediaData mediaData = epgUpdate.mediaData;
                EpgEntry epgEntry5 = epgUpdate.currentEntry;
                List list = epgUpdate.epgEntries;
                String str6 = mediaData.contentTitle;
                boolean z4 = mediaData.isVod;
                boolean z5 = playbackControlsController7.isVisible;
                PlayerBinding playerBinding3 = playbackControlsController7.binding;
                // While the controls are visible the info panel is hidden and nothing else is
                // filled in; the updateProgress call after the branch still runs.
                if (z5) {
                    ((LinearLayout) playerBinding3.infoContainer).setVisibility(View.GONE);
                } else {
                    String str;
                    // Logo source priority: series cover first, then the VOD icon, then the
                    // channel icon.
                    if (mediaData.isSeries) {
                        str = mediaData.seriesCoverUrl;
                    } else if (z4) {
                        str = mediaData.vodIconUrl;
                    } else {
                        str = mediaData.channelIconUrl;
                    }
                    if (str != null && str.length() != 0) {
                        ImageView logoView2 = (ImageView) playerBinding3.logoView;
                        Glide.with(logoView2).load(str).transition(DrawableTransitionOptions.withCrossFade()).placeholder(R.drawable.ic_launcher_background).error(R.drawable.ic_launcher_foreground).into(logoView2);
                        ((ImageView) playerBinding3.logoView).setVisibility(View.VISIBLE);
                    } else {
                        ((ImageView) playerBinding3.logoView).setVisibility(View.GONE);
                    }
                    // Playback that is neither VOD nor archive gets the programme rows; VOD and
                    // archive take the else branch.
                    if (!z4 && !mediaData.isArchive) {
                        // With no current programme the title and the no_channel_info text are
                        // shown, and the time rows, next title and progress bar are hidden.
                        if (epgEntry5 == null) {
                            TextView titleView2 = (TextView) playerBinding3.titleView;
                            TextView currentTitleText = (TextView) playerBinding3.currentTitleView;
                            titleView2.setText(str6);
                            ((TextView) playerBinding3.titleView).setVisibility(View.VISIBLE);
                            currentTitleText.setText(playbackControlsController7.context.getString(R.string.no_channel_info));
                            currentTitleText.setVisibility(View.VISIBLE);
                            ((TextView) playerBinding3.currentTimeView).setVisibility(View.GONE);
                            ((TextView) playerBinding3.nextTimeView).setVisibility(View.GONE);
                            ((TextView) playerBinding3.nextTitleView).setVisibility(View.GONE);
                            ((ProgressBar) playerBinding3.progressBar).setVisibility(View.GONE);
                        } else {
                            // The next programme is the list element after the current one, found
                            // with indexOf, so it depends on EpgEntry equality. Not found (-1) or
                            // last means none. Example: 3 entries with the current one at 2 gives
                            // 3, not below 3, so the next row is hidden.
                            int indexOf = list.indexOf(epgEntry5);
                            EpgEntry epgEntry3;
                            if (indexOf != -1 && indexOf + 1 < list.size()) {
                                epgEntry3 = (EpgEntry) list.get(indexOf + 1);
                            } else {
                                epgEntry3 = null;
                            }
                            TextView titleView3 = (TextView) playerBinding3.titleView;
                            TextView nextTimeText = (TextView) playerBinding3.nextTimeView;
                            TextView currentTitleText2 = (TextView) playerBinding3.currentTitleView;
                            TextView currentTimeText = (TextView) playerBinding3.currentTimeView;
                            TextView nextTitleText = (TextView) playerBinding3.nextTitleView;
                            titleView3.setText(str6);
                            ((TextView) playerBinding3.titleView).setVisibility(View.VISIBLE);
                            // Start times are rendered by
                            // PlaybackControlsController.formatTimestamp.
                            currentTimeText.setText(PlaybackControlsController.formatTimestamp(epgEntry5.getStartTimestamp()));
                            currentTitleText2.setText(epgEntry5.getTitle());
                            currentTimeText.setVisibility(View.VISIBLE);
                            currentTitleText2.setVisibility(View.VISIBLE);
                            if (epgEntry3 != null) {
                                nextTimeText.setText(PlaybackControlsController.formatTimestamp(epgEntry3.getStartTimestamp()));
                                nextTitleText.setText(epgEntry3.getTitle());
                                nextTimeText.setVisibility(View.VISIBLE);
                                nextTitleText.setVisibility(View.VISIBLE);
                            } else {
                                nextTimeText.setVisibility(View.GONE);
                                nextTitleText.setVisibility(View.GONE);
                            }
                            // Progress is updated here and again after the branch, so on this path
                            // updateProgress runs twice with the same entry.
                            playbackControlsController7.updateProgress(epgEntry5);
                        }
                    } else {
                        // VOD or archive: the title and programme rows are hidden and the content
                        // title goes into the current-title view.
                        View currentTitleView2 = (TextView) playerBinding3.titleView;
                        TextView currentTitleText3 = (TextView) playerBinding3.currentTitleView;
                        currentTitleView2.setVisibility(View.GONE);
                        ((TextView) playerBinding3.currentTimeView).setVisibility(View.GONE);
                        ((TextView) playerBinding3.nextTimeView).setVisibility(View.GONE);
                        ((TextView) playerBinding3.nextTitleView).setVisibility(View.GONE);
                        ((ProgressBar) playerBinding3.progressBar).setVisibility(View.GONE);
                        currentTitleText3.setText(str6);
                        currentTitleText3.setVisibility(View.VISIBLE);
                    }
                }
                PlaybackControlsController playbackControlsController8 = playerActivity.uiManager;
                if (playbackControlsController8 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("uiManager");
                    throw null;
                }
                // Runs on every path of this branch and passes the current entry even when it is
                // null or the controls are visible.
                playbackControlsController8.updateProgress(epgEntry5);
                return unit;
        }
    }
}
