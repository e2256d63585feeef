package unnamed;

// Stands for the supertype of ValueSource (library unidentified); its callers use no members.
public interface ValueBase {
}
