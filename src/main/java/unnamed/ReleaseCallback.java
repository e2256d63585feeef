package unnamed;

// Stands for the callback BufferedSlotRelease keeps (library unidentified); its callers use no members.
public interface ReleaseCallback {
}
