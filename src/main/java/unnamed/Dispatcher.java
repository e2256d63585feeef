package unnamed;

// Stands for the dispatcher ThreadingComponents holds (library unidentified); its callers here use no members.
public interface Dispatcher {
}
