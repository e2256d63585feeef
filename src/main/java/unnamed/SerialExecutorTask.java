/*
 * AsyncTask that, when given a SerialExecutor, starts the next queued task once it finishes, so
 * queued tasks run one at a time on the queue's pool.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.ArrayDeque;
import java.util.concurrent.ThreadPoolExecutor;
import unnamed.SerialExecutor;

public abstract class SerialExecutorTask extends AsyncTask {
    public final TaskCallback callback;
    public SerialExecutor serialQueue;

    public SerialExecutorTask(TaskCallback callback) {
        super();
        this.callback = callback;
    }
    public void onTaskFinished(String result) {
        SerialExecutor queue = this.serialQueue;
        if (queue != null) {
            queue.activeTask = null;
            // An empty queue yields null, so no task is marked active and nothing starts.
            SerialExecutorTask nextTask = (SerialExecutorTask) ((ArrayDeque) queue.queue).poll();
            queue.activeTask = nextTask;
            if (nextTask != null) {
                nextTask.executeOnExecutor((ThreadPoolExecutor) queue.threadPool);
            }
        }
    }

    @Override
    public void onPostExecute(Object result) {
        // The result must be a String or null, or the cast throws.
        onTaskFinished((String) result);
    }
}
