/*
 * A lazily created singleton that responds to focus changes through TickScheduler. Gaining focus
 * calls schedule; losing focus removes the pending tick runnable and clears the shared static
 * handler.
 */
package unnamed;

import android.os.Handler;

public final class FrameTickController implements FocusChangeCallback {
    public static FrameTickController instance;
    public Object primary;
    public Object secondary;
    public float alpha;

    /**
     * The first call creates the instance with alpha at zero, and later calls return that same
     * object.
     */
    public static FrameTickController getInstance() {
        if (instance == null) {
            FrameTickController frameTickController = new FrameTickController();
            frameTickController.alpha = 0.0f;
            instance = frameTickController;
        }
        return instance;
    }

    @Override
    public void onFocusChanged(boolean z) {
        if (z) {
            TickScheduler.instance.getClass();
            TickScheduler.schedule();
            return;
        }
        TickScheduler scheduler = TickScheduler.instance;
        scheduler.getClass();
        Handler handler = TickScheduler.handler;
        // Because the handler is cleared after the first removal, a second focus loss finds null
        // and does nothing.
        if (handler != null) {
            handler.removeCallbacks(TickScheduler.tickRunnable);
            TickScheduler.handler = null;
        }
    }
}
