package unnamed;

// Stands for the executor a SessionEntry keeps as its sink (library unidentified); its callers here use no members.
public interface TaskExecutor {
}
