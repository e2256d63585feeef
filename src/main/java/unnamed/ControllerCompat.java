// Stands for AndroidX Core's WindowInsetsControllerCompat (final) as the copied Impl classes are handed it; carries the real one.
package unnamed;

import androidx.core.view.WindowInsetsControllerCompat;

public final class ControllerCompat {
    public final WindowInsetsControllerCompat controller;

    public ControllerCompat(WindowInsetsControllerCompat controller) {
        this.controller = controller;
    }
}
