package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

// Stands for the executor helper DelegatingExecutorService.close() calls: shuts the executor down and waits for
// its tasks to end, keeping the caller's interrupt status.
public final class ExecutorUtils {
    private ExecutorUtils() {
    }

    public static void closeExecutor(ExecutorService executor) {
        if (executor.isTerminated()) {
            return;
        }
        executor.shutdown();
        boolean interrupted = false;
        while (!executor.isTerminated()) {
            try {
                executor.awaitTermination(1L, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }
}
