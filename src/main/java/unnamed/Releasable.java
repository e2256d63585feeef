package unnamed;

// Stands for the handle BufferedSlotRelease implements (library unidentified): releases what it holds.
public interface Releasable {
    void release();
}
