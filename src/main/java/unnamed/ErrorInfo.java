package unnamed;

// Stands for the error ResultListener2.onError receives (library unidentified); its callers use no members.
public interface ErrorInfo {
}
