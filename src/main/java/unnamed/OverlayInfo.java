/*
 * Bundles an overlay view, wrapped in a FriendlyView, with its view's canonical class name, a
 * Purpose and a fixed description.
 */
package unnamed;

import android.view.View;

public final class OverlayInfo {
    public final FriendlyView friendlyView;
    public final String viewClassName;
    public final Purpose purpose;
    public final String description = "Ad overlay";

    public OverlayInfo(View view, Purpose purpose) {
        this.friendlyView = new FriendlyView(view);
        // getCanonicalName returns null for anonymous or local classes, so this field can be null.
        this.viewClassName = view.getClass().getCanonicalName();
        this.purpose = purpose;
    }
}
