package unnamed;

// Stands for the owner whose delegate DeferredCall (kind 0) hands the time and flag to.
public class TimedOwner {
    public final TimedHandler delegate;

    public TimedOwner(TimedHandler delegate) {
        this.delegate = delegate;
    }
}
