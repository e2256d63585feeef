/*
 * Shows or hides groups of player control views as an animation starts or ends, with the integer
 * type fixed at construction choosing the group. onAnimationStart makes views VISIBLE before they
 * animate in, and for types 0 and 1 it restarts the time bar's animator. onAnimationEnd sets views
 * INVISIBLE after they animate out. Types 2 and 3 work the other way round: the overlay is hidden
 * at start and restored at end. Every view field read from PlayerControls may be null and is
 * checked before use, so a layout without a given button is skipped silently.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import androidx.media3.ui.DefaultTimeBar;

public final class ControlsAnimatorListener extends AnimatorListenerAdapter {
    // Selects which group of controls this listener shows or hides.
    public final int type;
    /**
     * Shared controls object whose view fields and compact flag are read on each callback; the
     * listener never replaces them.
     */
    public final PlayerControls controls;

    public ControlsAnimatorListener(PlayerControls controls, int type) {
        this.type = type;
        this.controls = controls;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // End-of-animation effects by type: 0 hides the title bar and the top buttons, 4 hides the
        // audio/subtitle button, and 5 hides the channel list overlay. 2 and 3 restore the
        // overlay. Type 1 and any unknown type fall through to the adapter's empty default.
        switch (this.type) {
            case 0:
                {
                    View titleBar = this.controls.titleBar;
                    if (titleBar != null) {
                        titleBar.setVisibility(View.INVISIBLE);
                    }
                    View favoriteButton = this.controls.favoriteButton;
                    if (favoriteButton != null) {
                        favoriteButton.setVisibility(View.INVISIBLE);
                    }
                    View currentProgramButton = this.controls.currentProgramButton;
                    if (currentProgramButton != null) {
                        currentProgramButton.setVisibility(View.INVISIBLE);
                    }
                    View categoriesButton = this.controls.categoriesButton;
                    if (categoriesButton != null) {
                        categoriesButton.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
            case 2:
                // The overlay hidden when a type 2 or 3 animation started comes back once it
                // finishes.
                this.controls.setOverlayVisibility(View.VISIBLE);
                return;
            case 3:
                this.controls.setOverlayVisibility(View.VISIBLE);
                return;
            case 4:
                {
                    View audioSubtitleButton = this.controls.audioSubtitleButton;
                    if (audioSubtitleButton != null) {
                        audioSubtitleButton.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
            case 5:
                {
                    View channelListOverlay = this.controls.channelListOverlay;
                    if (channelListOverlay != null) {
                        channelListOverlay.setVisibility(View.INVISIBLE);
                    }
                    return;
                }
            default:
                super.onAnimationEnd(animation);
                return;
        }
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        // Start-of-animation effects by type: 0 retargets the time bar to 0, 1 shows the top
        // controls and retargets the bar to 1, 2 and 3 hide the overlay, 4 shows the channel list,
        // and every other value shows the audio/subtitle button.
        switch (this.type) {
            case 0:
                {
                    View timeBar = this.controls.timeBar;
                    // Compact layouts, and time bars that are not DefaultTimeBar, skip the bar
                    // animation entirely.
                    if (timeBar instanceof DefaultTimeBar && !this.controls.compact) {
                        DefaultTimeBar bar = (DefaultTimeBar) timeBar;
                        ValueAnimator animator = bar.L;
                        // A run already in progress is cancelled before retargeting, so the new
                        // 250 ms run starts fresh from M instead of continuing the old one.
                        if (animator.isStarted()) {
                            animator.cancel();
                        }
                        // For example, with M at 1.0 the animator runs from 1.0 down to 0.0 over
                        // 250 ms.
                        animator.setFloatValues(bar.M, 0.0F);
                        animator.setDuration(250L);
                        animator.start();
                    }
                    return;
                }
            case 1:
                {
                    View titleBar = this.controls.titleBar;
                    if (titleBar != null) {
                        titleBar.setVisibility(View.VISIBLE);
                    }
                    View favoriteButton = this.controls.favoriteButton;
                    if (favoriteButton != null) {
                        favoriteButton.setVisibility(View.VISIBLE);
                    }
                    View currentProgramButton = this.controls.currentProgramButton;
                    if (currentProgramButton != null) {
                        currentProgramButton.setVisibility(View.VISIBLE);
                    }
                    View categoriesButton = this.controls.categoriesButton;
                    if (categoriesButton != null) {
                        // Unlike the other top controls, the categories button appears only in
                        // compact mode; in the full layout it stays INVISIBLE even while the rest
                        // are shown.
                        categoriesButton.setVisibility(this.controls.compact ? View.VISIBLE : View.INVISIBLE);
                    }
                    View timeBar = this.controls.timeBar;
                    if (timeBar instanceof DefaultTimeBar && !this.controls.compact) {
                        DefaultTimeBar bar = (DefaultTimeBar) timeBar;
                        ValueAnimator animator = bar.L;
                        if (animator.isStarted()) {
                            animator.cancel();
                        }
                        // Q is cleared before the run toward 1.0, mirroring the type 0 run toward
                        // 0.0, which leaves Q untouched.
                        bar.Q = false;
                        animator.setFloatValues(bar.M, 1.0F);
                        animator.setDuration(250L);
                        animator.start();
                    }
                    return;
                }
            case 2:
                this.controls.setOverlayVisibility(View.INVISIBLE);
                return;
            case 3:
                this.controls.setOverlayVisibility(View.INVISIBLE);
                return;
            case 4:
                {
                    View channelListOverlay = this.controls.channelListOverlay;
                    if (channelListOverlay != null) {
                        channelListOverlay.setVisibility(View.VISIBLE);
                        // The list is made visible but shifted right by its own width and scrolled
                        // by the same amount. For example, a width of 400 gives translationX 400
                        // and scroll x 400, so it begins off its normal place.
                        channelListOverlay.setTranslationX(channelListOverlay.getWidth());
                        channelListOverlay.scrollTo(channelListOverlay.getWidth(), 0);
                    }
                    return;
                }
            // Catches type 5 and any value not listed above.
            default:
                {
                    View audioSubtitleButton = this.controls.audioSubtitleButton;
                    if (audioSubtitleButton != null) {
                        audioSubtitleButton.setVisibility(View.VISIBLE);
                    }
                    return;
                }
        }
    }
}
