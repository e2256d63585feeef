// Stands for Media3's Timeline as the copied Media3 timelines extend it, with the short names they override:
// a/c = first/last window index, e/k = next/previous window index, h = period count, o = window count.
// Each count is defined through the other name, so a subclass overrides one of getWindowCount/o and one of getPeriodCount/h.
package unnamed;

public abstract class Timeline extends androidx.media3.common.Timeline {
    public int a(boolean shuffleModeEnabled) {
        return super.getFirstWindowIndex(shuffleModeEnabled);
    }

    public int c(boolean shuffleModeEnabled) {
        return super.getLastWindowIndex(shuffleModeEnabled);
    }

    public int e(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return super.getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
    }

    public int k(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return super.getPreviousWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
    }

    public int h() {
        return getPeriodCount();
    }

    public int o() {
        return getWindowCount();
    }

    @Override
    public int getFirstWindowIndex(boolean shuffleModeEnabled) {
        return a(shuffleModeEnabled);
    }

    @Override
    public int getLastWindowIndex(boolean shuffleModeEnabled) {
        return c(shuffleModeEnabled);
    }

    @Override
    public int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return e(windowIndex, repeatMode, shuffleModeEnabled);
    }

    @Override
    public int getPreviousWindowIndex(int windowIndex, int repeatMode, boolean shuffleModeEnabled) {
        return k(windowIndex, repeatMode, shuffleModeEnabled);
    }

    @Override
    public int getPeriodCount() {
        return h();
    }

    @Override
    public int getWindowCount() {
        return o();
    }
}
