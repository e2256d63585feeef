/*
 * Renders a GL scene by combining an externally fed rotation matrix with the model matrix, a
 * roll-driven tilt and a perspective projection, and hands the result to the frame listener on
 * each frame. onRotationChanged and the block in onDrawFrame lock the same instance, so the
 * rotation and orientation matrices are never read half-written. onSurfaceCreated posts the
 * listener's SurfaceTexture to the view's handler.
 */
package unnamed;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.opengl.Matrix;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class SceneRenderer implements GLSurfaceView.Renderer, RotationListener {
    public final float[] mvpMatrix;
    public final float[] modelMatrix;
    public final FrameListener frameListener;
    public final float[] rotationMatrix;
    public final float[] orientationMatrix;
    public final float[] projectionMatrix;
    public final GLView view;
    public final float[] combinedMatrix;
    public float rotation;
    public float angle;
    public final float[] tempMatrix;

    public SceneRenderer(GLView view, FrameListener frameLst) {
        this.view = view;
        this.projectionMatrix = new float[16];
        this.mvpMatrix = new float[16];
        this.rotationMatrix = new float[16];
        this.orientationMatrix = new float[16];
        this.modelMatrix = new float[16];
        this.combinedMatrix = new float[16];
        this.tempMatrix = new float[16];
        this.frameListener = frameLst;
        Matrix.setIdentityM(this.rotationMatrix, 0);
        Matrix.setIdentityM(this.orientationMatrix, 0);
        Matrix.setIdentityM(this.modelMatrix, 0);
        // The angle starts at pi radians and is replaced with the negated roll on each rotation
        // update.
        this.angle = 3.1415927F;
    }
    @Override
    public final synchronized void onRotationChanged(float[] matrix, float roll) {
        float[] target = this.rotationMatrix;
        System.arraycopy(matrix, 0, target, 0, target.length);
        this.angle = -roll;
        // Rotates by -rotation degrees about the axis (cos angle, sin angle, 0), which lies in the
        // XY plane; angle is in radians and rotation is in degrees.
        Matrix.setRotateM(this.orientationMatrix, 0,
                -this.rotation, (float) Math.cos(this.angle), (float) Math.sin(this.angle), 0.0F);
    }

    @Override
    public final void onDrawFrame(GL10 gl) {
        synchronized (this) {
            Matrix.multiplyMM(this.tempMatrix, 0, this.rotationMatrix, 0, this.modelMatrix, 0);
            // The result is orientation × rotation × model, so the model transform is applied to
            // vertices first.
            Matrix.multiplyMM(this.combinedMatrix, 0, this.orientationMatrix, 0, this.tempMatrix, 0);
        }
        // The projection is applied outside the lock; onSurfaceChanged writes it, and
        // GLSurfaceView calls that on the same GL thread.
        Matrix.multiplyMM(this.mvpMatrix, 0, this.projectionMatrix, 0, this.combinedMatrix, 0);
        this.frameListener.onFrame(this.mvpMatrix);
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        GLES20.glViewport(0, 0, width, height);
        float aspect = (float) width / (float) height;
        float fov;
        // On wide surfaces the horizontal field stays at 90° and the vertical field narrows; for
        // example, aspect 2 gives 2·atan(tan 45°/2) ≈ 53.1°, while portrait or square surfaces use
        // 90°.
        if (aspect > 1.0f) {
            double fovy = Math.toRadians(45.0);
            double angle = Math.atan(Math.tan(fovy) / (double) aspect);
            double degrees = Math.toDegrees(angle);
            fov = (float) (degrees * 2.0);
        } else {
            fov = 90.0f;
        }
        Matrix.perspectiveM(this.projectionMatrix, 0, fov, aspect, 0.1f, 100.0f);
    }

    @Override
    public final synchronized void onSurfaceCreated(GL10 gl, EGLConfig config) {
        GLView view = this.view;
        FrameListener lst = this.frameListener;
        SurfaceTexture surface = lst.getSurfaceTexture();
        view.handler.post(new SurfaceRunnable(26, view, surface));
    }
}
