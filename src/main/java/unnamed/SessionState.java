package unnamed;

// Stands for the state a SessionEntry holds (library unidentified); its callers use no members.
public class SessionState {
}
