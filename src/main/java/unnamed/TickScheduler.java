package unnamed;

import android.os.Handler;
import android.os.Looper;

// Stands for the frame tick scheduler FrameTickController starts and stops (library unidentified): schedule() posts
// the tick on the main looper, FrameTickController stops it by removing the tick and clearing the handler. The tick
// carries no work of its own here: nothing in this code base registers any.
public final class TickScheduler {
    public static final TickScheduler instance = new TickScheduler();
    public static Handler handler;
    public static final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    private TickScheduler() {
    }

    public static void schedule() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        handler.removeCallbacks(tickRunnable);
        handler.post(tickRunnable);
    }
}
