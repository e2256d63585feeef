/*
 * Wraps another Timeline and answers every overridden query by calling the same method on it with
 * the same arguments. The single-letter methods are final, so subclasses cannot change them. The
 * period and window lookups stay overridable, so a subclass can adjust them while the rest keeps
 * mirroring the wrapped timeline.
 */
package unnamed;

public abstract class ForwardingTimeline extends Timeline {
    /**
     * Set once at construction; every result this class returns comes from this object.
     */
    public final Timeline timeline;

    public ForwardingTimeline(Timeline timeline) {
        this.timeline = timeline;
    }

    @Override
    public final int a(boolean z) {
        return this.timeline.a(z);
    }

    @Override
    public int getIndexOfPeriod(Object obj) {
        return this.timeline.getIndexOfPeriod(obj);
    }

    @Override
    public final int c(boolean z) {
        return this.timeline.c(z);
    }

    @Override
    public final int e(int i, int i2, boolean z) {
        return this.timeline.e(i, i2, z);
    }

    @Override
    public Period getPeriod(int i, Period period, boolean z) {
        return this.timeline.getPeriod(i, period, z);
    }

    @Override
    public final int h() {
        return this.timeline.h();
    }

    @Override
    public final int k(int i, int i2, boolean z) {
        return this.timeline.k(i, i2, z);
    }

    @Override
    public Object getUidOfPeriod(int i) {
        return this.timeline.getUidOfPeriod(i);
    }

    @Override
    public Window getWindow(int i, Window window, long j) {
        // The caller's window object and position are passed straight through, so whatever the
        // wrapped timeline fills in or returns comes back unchanged.
        return this.timeline.getWindow(i, window, j);
    }

    @Override
    public final int o() {
        return this.timeline.o();
    }
}
