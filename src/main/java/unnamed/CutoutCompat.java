// Stands for AndroidX Core's DisplayCutoutCompat (final) as the copied WindowInsetsCompat impls return it; carries the platform cutout.
package unnamed;

import android.view.DisplayCutout;

public final class CutoutCompat {
    public final DisplayCutout cutout;

    public CutoutCompat(DisplayCutout cutout) {
        this.cutout = cutout;
    }
}
