package unnamed;

// Stands for the receiver of a delivered time and flag, as DeferredCall and DeferredNotifyTask call it.
public interface TimedHandler {
    void handle(long time, boolean flag);
}
