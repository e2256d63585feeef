package unnamed;

/** Stands for kotlin's ranges helpers as the speed test calls them (coerceIn to the 0..1 ratio). */
public final class MathUtils {
    private MathUtils() {
    }

    /** {@code ratio} limited to 0.0..1.0 (DownloadProgressMonitor's progress). */
    public static double clampedRatio(double ratio) {
        return Math.max(0.0, Math.min(1.0, ratio));
    }
}
