package unnamed;

// Stands for the queued task of DelayedExecutor (library unidentified): a runnable and its due time, ordered by
// due time in the executor's priority queue.
public final class DelayedTask implements Comparable<DelayedTask> {
    public final Runnable runnable;
    public final long dueTime;

    public DelayedTask(Runnable runnable, long dueTime) {
        this.runnable = runnable;
        this.dueTime = dueTime;
    }

    @Override
    public int compareTo(DelayedTask other) {
        return Long.compare(this.dueTime, other.dueTime);
    }
}
