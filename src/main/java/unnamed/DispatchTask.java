/*
 * Runs one of two scheduler steps. Mode 0 posts a new mode-1 task to the scheduler's executor, and
 * any other mode calls finish(5) on the owning scheduler.
 */
package unnamed;

public final class DispatchTask implements Runnable {
    public final int mode;
    public final TaskScheduler owner;

    public DispatchTask(TaskScheduler taskScheduler, int i) {
        this.mode = i;
        this.owner = taskScheduler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.mode;
        TaskScheduler taskScheduler = this.owner;
        switch (i) {
            case 0:
                // Re-posting means finish runs on the executor rather than on the caller's thread.
                taskScheduler.executors.getExecutor().execute(new DispatchTask(taskScheduler, 1));
                break;
            default:
                taskScheduler.finish(5);
                break;
        }
    }
}
