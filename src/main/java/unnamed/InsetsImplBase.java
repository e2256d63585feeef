// Stands for AndroidX Core's WindowInsetsCompat.Impl20-Impl21 chain the copied Impl28 extends: no cutout before API 28.
package unnamed;

import android.view.WindowInsets;

public abstract class InsetsImplBase extends InsetsImpl {
    public InsetsImplBase(InsetsCompat host, WindowInsets platformInsets) {
        super(host, platformInsets);
    }

    @Override
    public InsetsCompat consumeCutout() {
        return host;
    }

    @Override
    public CutoutCompat getCutout() {
        return null;
    }
}
