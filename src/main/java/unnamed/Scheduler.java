package unnamed;

// Stands for the schedulers ThreadingComponents holds (library unidentified); its callers here use no members.
public interface Scheduler {
}
