// Stands for Media3's OrientationListener callback (device rotation matrix and roll) as the copied spherical renderer implements it.
package unnamed;

public interface RotationListener {
    void onRotationChanged(float[] matrix, float roll);
}
