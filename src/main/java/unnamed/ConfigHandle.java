package unnamed;

// Stands for the second value of ValuePair (library unidentified); its callers here use no members.
public interface ConfigHandle {
}
