package unnamed;

import kotlinx.coroutines.Job;

/**
 * Stands for the DataStore's coroutine scope as ScopeCancelHandler reads it: the Job that runs the
 * store's work.
 */
public final class DataStoreScope {
    public final Job job;

    public DataStoreScope(Job job) {
        this.job = job;
    }
}
