package unnamed;

/**
 * Stands for kotlinx.coroutines' job completion node as CancellableJob2 (the interruptible-thread
 * state) extends it: the node tells whether it runs on cancelling and receives the cause.
 */
public abstract class JobBase {

    /** True when the node is to be told as soon as the job starts cancelling. */
    public abstract boolean isCancellable();

    /** Receives the cause the job is cancelled or completed with. */
    public abstract void cancel(Throwable cause);
}
