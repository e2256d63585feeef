// Runs on the view's handler: hands the renderer's SurfaceTexture to the GL view (kind 26 of the copied Media3 lambdas).
package unnamed;

import android.graphics.SurfaceTexture;

public final class SurfaceRunnable implements Runnable {
    public final int kind;
    public final GLView view;
    public final SurfaceTexture surfaceTexture;

    public SurfaceRunnable(int kind, GLView view, SurfaceTexture surfaceTexture) {
        this.kind = kind;
        this.view = view;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public void run() {
        view.onSurfaceTextureAvailable(surfaceTexture);
    }
}
