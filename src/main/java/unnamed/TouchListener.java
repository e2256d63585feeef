/*
 * Callback receiving a touch target, its view and the MotionEvent, returning a boolean result.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public interface TouchListener {
    boolean onTouch(TouchTarget touchTarget, View view, MotionEvent motionEvent);
}
