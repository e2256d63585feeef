/*
 * Runnable that replays a saved time and flag into a handler when run: kind 0 goes through the
 * target's delegate, any other kind calls the target directly.
 */
package unnamed;

public final class DeferredCall implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;
    public final long time;

    /**
     * Parameter order differs from field order; kind comes last.
     */
    public DeferredCall(Object target, boolean flag, long time, int kind) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
        this.time = time;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        long time = this.time;
        boolean flag = this.flag;
        Object target = this.target;
        switch (kind) {
            case 0:
                ((TimedOwner) target).delegate.handle(time, flag);
                return;
            default:
                ((TimedHandler) target).handle(time, flag);
                return;
        }
    }
}
