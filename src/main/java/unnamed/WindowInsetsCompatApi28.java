/*
 * Insets implementation for API 28, which adds display-cutout access and cutout consumption on top
 * of InsetsImplBase. Two instances are equal when their platform insets, root insets and insets
 * state all match. hashCode uses only the platform insets, so objects that are equal also hash
 * alike.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import j$.util.Objects;

public class WindowInsetsCompatApi28 extends InsetsImplBase {

    public WindowInsetsCompatApi28(InsetsCompat windowInsetsCompat,
                                    WindowInsets insets) {
        super(windowInsetsCompat, insets);
    }

    @Override
    public InsetsCompat consumeCutout() {
        return InsetsCompat.wrap(platformInsets.consumeDisplayCutout(), null);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof WindowInsetsCompatApi28)) return false;
        InsetsImpl other = (WindowInsetsCompatApi28) o;
        return Objects.equals(platformInsets, other.platformInsets)
                && Objects.equals(rootInsets, other.rootInsets)
                && InsetsImpl.statesEqual(insetsState, other.insetsState);
    }

    @Override
    public CutoutCompat getCutout() {
        final DisplayCutout displayCutout = platformInsets.getDisplayCutout();
        // Returns null when the platform reports no cutout.
        return displayCutout == null ? null : new CutoutCompat(displayCutout);
    }

    @Override
    public int hashCode() {
        return platformInsets.hashCode();
    }
}
