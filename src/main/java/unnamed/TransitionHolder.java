/*
 * Mutable record pairing an animator with its name, view, window id, captured values and
 * ViewTransition.
 */
package unnamed;

import android.animation.Animator;
import android.view.View;
import android.view.WindowId;

public final class TransitionHolder {
    public Animator animator;
    public String name;
    public ViewTransition propagation;
    public CapturedValues values;
    public View view;
    public WindowId windowId;
}
