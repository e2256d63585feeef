// Stands for AndroidX Core's WindowInsetsControllerCompat.Impl (the per-API system bar controller) as the copied Impl30 extends it.
package unnamed;

public abstract class SystemBarsController {
    public abstract void setLightStatusBars(boolean enabled);

    public abstract void setLightNavigationBars(boolean enabled);

    /** Transient bars shown by swipe (BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE). */
    public abstract void showTransientBarsBySwipe();

    public abstract void hide(int types);
}
