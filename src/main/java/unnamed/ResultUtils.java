package unnamed;

// Stands for the slot helpers BufferedSlotRelease calls (library unidentified): the empty-slot marker and a store
// at a running position of a power-of-two slot array.
public final class ResultUtils {
    public static final Object EMPTY_SLOT = new Object();

    private ResultUtils() {
    }

    public static void setSlot(Object[] slots, long index, Object value) {
        slots[((int) index) & (slots.length - 1)] = value;
    }
}
