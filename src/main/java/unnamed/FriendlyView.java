// Stands for the Open Measurement friendly-obstruction view holder (a weak reference to the view) as OverlayInfo creates it.
package unnamed;

import android.view.View;

import java.lang.ref.WeakReference;

public final class FriendlyView extends WeakReference<View> {
    public FriendlyView(View view) {
        super(view);
    }
}
