package unnamed;

// Stands for the target TouchListener.onTouch receives (library unidentified); its callers use no members.
public interface TouchTarget {
}
