package unnamed;

import java.util.concurrent.Executor;

// Stands for the scheduler DispatchTask drives (library unidentified): gives its executor and ends with a reason code.
public abstract class TaskScheduler {
    /** Where the scheduler's executor comes from. */
    public interface ExecutorSource {
        Executor getExecutor();
    }

    public final ExecutorSource executors;

    protected TaskScheduler(ExecutorSource executors) {
        this.executors = executors;
    }

    public abstract void finish(int reason);
}
