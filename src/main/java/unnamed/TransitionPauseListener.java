/*
 * Keeps a view's transition alpha consistent through an animated transition. It records the alpha
 * on pause, restores full alpha when the animation ends forward or is cancelled, and gives the
 * view a hardware layer during the animation when it needs one.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.garrobex.app.R;

public final class TransitionPauseListener extends AnimatorListenerAdapter implements TransitionCallbacks {
    public final View view;
    public boolean layerChanged = false;

    public TransitionPauseListener(View view) {
        this.view = view;
    }

    @Override
    public final void onTransitionStart(TransitionSpec transition) {
    }

    @Override
    public final void onTransitionEnd(TransitionSpec transition) {
    }

    @Override
    public final void onTransitionCancel(TransitionSpec transition) {
    }

    @Override
    public final void onTransitionPause() {
        View view = this.view;
        // Visibility 0 is View.VISIBLE, so a view that is not visible records alpha 0 under the
        // pause tag.
        float alpha = view.getVisibility() == 0 ? ViewAlphaAccess.IMPL.getTransitionAlpha(view) : 0.0f;
        view.setTag(R.id.transition_pause_alpha, Float.valueOf(alpha));
    }

    @Override
    public final void onTransitionResume() {
        // Removes the alpha that the pause recorded.
        this.view.setTag(R.id.transition_pause_alpha, null);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // A cancelled animation leaves the view at full transition alpha.
        ViewAlphaAccess.IMPL.setTransitionAlpha(this.view, 1.0f);
    }

    @Override
    public final void onAnimationEnd(Animator animator, boolean z) {
        if (this.layerChanged) {
            // Layer type 0 is LAYER_TYPE_NONE. It is restored only when onAnimationStart set the
            // hardware layer.
            this.view.setLayerType(0, null);
        }
        // A reversed run ends without resetting alpha; a forward run restores it to 1.
        if (z) {
            return;
        }
        ViewAlphaImpl alphaImpl = ViewAlphaAccess.IMPL;
        View view = this.view;
        alphaImpl.setTransitionAlpha(view, 1.0f);
        alphaImpl.getClass();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        View view = this.view;
        // A hardware layer (type 2) is added only to a view that renders overlapping content and
        // has no layer yet. layerChanged records this so onAnimationEnd can undo it.
        if (view.hasOverlappingRendering() && view.getLayerType() == 0) {
            this.layerChanged = true;
            view.setLayerType(2, null);
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // The single-argument end callback is treated as a forward, non-reversed end.
        onAnimationEnd(animator, false);
    }

    @Override
    public final void onTransitionPause(TransitionSpec transition) {
        throw null;
    }

    @Override
    public final void onTransitionResume(TransitionSpec transition) {
        throw null;
    }
}
