package unnamed;

// Stands for the mode a DeferredValue is made with (library unidentified); callers name only DEFAULT.
public enum WorkModes {
    DEFAULT
}
