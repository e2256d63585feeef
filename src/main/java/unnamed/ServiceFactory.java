/*
 * Supplies objects on demand, with kind choosing what get builds. Kind 0 makes a LocalService from
 * the supplier's context and the config name. Kind 1 makes an ExecutorTask, and any other kind
 * makes a SourcedTask with a background source; both use the shared task executor. The first
 * constructor always sets kind 0, and the second takes the kind from its caller.
 */
package unnamed;

import android.content.Context;

public final class ServiceFactory implements ValueProvider {
    public final int kind;
    public final ValueSource source;
    public final ServiceSource serviceSource;

    public ServiceFactory(final ContextSupplier ctx, final ServiceSource serviceSrc) {
        this.kind = 0;
        this.source = ctx;
        this.serviceSource = serviceSrc;
    }

    @Override
    public final Object get() {
        int kind = this.kind;
        ValueSource source = this.source;
        ServiceSource serviceSource = this.serviceSource;
        switch (kind) {
            case 0: {
                // Case 0 casts source to ContextSupplier, which the first constructor guarantees.
                Context context = ((ContextSupplier) source).getContext();
                String name = serviceSource.getFactoryConfig().name;
                return new LocalService(context, name);
            }
            case 1: {
                TaskExecutor taskExec = TaskExecutors.executor;
                // The executor is passed to require before any task is built on it.
                FutureFactory.require(taskExec);
                FactoryConfig config = serviceSource.getFactoryConfig();
                ServiceHandle handle = (ServiceHandle) source.get();
                return new ExecutorTask(taskExec, config, 0);
            }
            default: {
                TaskExecutor taskExec = TaskExecutors.executor;
                FutureFactory.require(taskExec);
                FactoryConfig config = serviceSource.getFactoryConfig();
                // Here source must be a BackgroundSourceSupplier, or the cast throws
                // ClassCastException.
                BackgroundSource backgroundSource = ((BackgroundSourceSupplier) source).get();
                return new SourcedTask(1, taskExec, config, backgroundSource);
            }
        }
    }

    /**
     * Unlike the first constructor, this one leaves it to the caller to pair the kind with a
     * matching source type.
     */
    public ServiceFactory(final ServiceSource serviceSrc, final ValueSource valueSource, final int kind) {
        this.kind = kind;
        this.serviceSource = serviceSrc;
        this.source = valueSource;
    }
}
