package unnamed;

// Stands for the state passed to WrapperStateBase (library unidentified); its callers use no members.
public interface WrapperState {
}
