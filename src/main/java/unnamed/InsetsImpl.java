// Stands for AndroidX Core's WindowInsetsCompat.Impl as the copied per-API impls extend it: the host, the platform insets,
// the root view's visible insets and the system bar state.
package unnamed;

import android.view.WindowInsets;
import androidx.core.graphics.Insets;

public abstract class InsetsImpl {
    public final InsetsCompat host;
    public final WindowInsets platformInsets;
    public Insets rootInsets;
    public int insetsState;

    public InsetsImpl(InsetsCompat host, WindowInsets platformInsets) {
        this.host = host;
        this.platformInsets = platformInsets;
    }

    public static boolean statesEqual(int a, int b) {
        return a == b;
    }

    public abstract InsetsCompat consumeCutout();

    public abstract CutoutCompat getCutout();
}
