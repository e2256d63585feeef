/*
 * Bundles three schedulers, an executor service and a dispatcher into one object that can be
 * passed around, and fixes a parallelism value when it is built.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ThreadingComponents {
    public final Scheduler firstScheduler;
    public final Scheduler secondScheduler;
    public final Scheduler thirdScheduler;
    public final ExecutorService executor;
    public final Dispatcher dispatcher;
    public final int parallelism;

    public ThreadingComponents(Scheduler firstScheduler, Scheduler secondScheduler, Scheduler thirdScheduler,
                      PackageInfoProvider packageInfoProvider, ExecutorService executor, Dispatcher dispatcher) {
        this.firstScheduler = firstScheduler;
        this.secondScheduler = secondScheduler;
        this.thirdScheduler = thirdScheduler;
        this.executor = executor;
        this.dispatcher = dispatcher;
        // Parallelism is read once from packageInfoProvider, which is not kept, so later changes
        // there never reach this field.
        this.parallelism = packageInfoProvider.getParallelism();
    }

}
