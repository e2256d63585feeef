package unnamed;

// Stands for the child data passed to ChildDataBase (library unidentified); its callers use no members.
public interface ChildData {
}
