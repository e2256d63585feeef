// Stands for Media3's spherical SceneRenderer as the copied GL renderer drives it: draws a frame with the given matrix and owns the SurfaceTexture.
package unnamed;

import android.graphics.SurfaceTexture;

public interface FrameListener {
    void onFrame(float[] mvpMatrix);

    SurfaceTexture getSurfaceTexture();
}
