package unnamed;

// Stands for the base class EmptyHolder extends (library unidentified); its callers use no members.
public abstract class BaseHolder {
}
