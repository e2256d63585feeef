package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The crash reporter's worker: runs telemetry writes one after another on one background thread. */
public final class TelemetryDispatcher implements Executor {
    private ExecutorService executor;

    private synchronized ExecutorService executor() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "telemetry-worker");
                thread.setDaemon(true);
                return thread;
            });
        }
        return executor;
    }

    @Override
    public void execute(Runnable task) {
        executor().execute(task);
    }

    /** Queues [task] behind the writes already waiting. */
    public void enqueue(Runnable task) {
        executor().execute(task);
    }
}
