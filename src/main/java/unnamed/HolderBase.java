package unnamed;

// Stands for the holder base class AbstractHolder extends (library unidentified); its callers use no members.
public abstract class HolderBase {
}
