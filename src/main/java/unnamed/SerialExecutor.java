// Stands for the serial task queue of the copied AsyncTask-based loaders: one active task, the waiting ones, and the pool they run on.
package unnamed;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadPoolExecutor;

public final class SerialExecutor {
    public SerialExecutorTask activeTask;
    public final ArrayDeque<SerialExecutorTask> queue = new ArrayDeque<>();
    public final ThreadPoolExecutor threadPool;

    public SerialExecutor(ThreadPoolExecutor threadPool) {
        this.threadPool = threadPool;
    }
}
