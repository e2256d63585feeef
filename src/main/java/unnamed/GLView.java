// Stands for Media3's SphericalGLSurfaceView as the copied renderer uses it: the main-thread handler and the surface texture hand-off.
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;

public abstract class GLView extends GLSurfaceView {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public GLView(Context context) {
        super(context);
    }

    public abstract void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture);
}
