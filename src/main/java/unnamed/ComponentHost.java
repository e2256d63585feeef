package unnamed;

// Stands for the host passed to BaseAdapterDelegate (library unidentified); its callers use no members.
public interface ComponentHost {
}
