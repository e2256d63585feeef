package unnamed;

// Stands for the slot buffer BufferedSlotRelease clears its slot in (library unidentified): a power-of-two array of
// slots indexed by a running position, the head position, and a trim step after a slot is emptied.
public abstract class BufferedSlots {
    public Object[] slots;

    public abstract long getHead();

    public abstract void trim();
}
