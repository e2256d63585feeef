package unnamed;

// Stands for the scheduler interface DelayedExecutor implements (library unidentified).
public interface DelayScheduler {
    void postDelayed(Runnable runnable, long delayMillis);

    void runDue();
}
