package unnamed;

// Stands for the owner whose delegate DeferredNotifyTask hands the value and flag to.
public class TaskOwner {
    public final TimedHandler delegate;

    public TaskOwner(TimedHandler delegate) {
        this.delegate = delegate;
    }
}
