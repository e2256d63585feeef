package unnamed;

/**
 * Stands for the EPG source that SuspendTask drives (variant 0 runs its worker, any other variant
 * its process step) and that ChannelTimeRange pairs with a start and end.
 */
public interface EpgSource {
    Worker getWorker();

    void process();

    /** The job an EPG source hands its work to. */
    interface Worker {
        void execute();
    }
}
