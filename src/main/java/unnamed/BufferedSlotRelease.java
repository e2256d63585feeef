/*
 * Releases one buffered value from its owner's slot ring, under the owner's lock, and only if that
 * slot has not been consumed or reused since.
 */
package unnamed;

public final class BufferedSlotRelease implements Releasable {
    public final BufferedSlots owner;
    public final long index;
    public final Object value;
    public final ReleaseCallback callback;

    public BufferedSlotRelease(BufferedSlots bufferedSlots, long j, Object obj, ReleaseCallback releaseCallback) {
        this.owner = bufferedSlots;
        this.index = j;
        this.value = obj;
        this.callback = releaseCallback;
    }

    @Override
    public final void release() {
        BufferedSlots bufferedSlots = this.owner;
        synchronized (bufferedSlots) {
            // Indices below the head are already consumed. The identity check below rejects a slot
            // that a later index now holds: with 8 slots, indices 5 and 13 share slot 13 & 7 = 5.
            if (this.index >= bufferedSlots.getHead()) {
                Object[] objArr = bufferedSlots.slots;
                long j = this.index;
                if (objArr[((int) j) & (objArr.length - 1)] == this) {
                    // The slot is emptied before trim runs, so trim sees it as free.
                    ResultUtils.setSlot(objArr, j, ResultUtils.EMPTY_SLOT);
                    bufferedSlots.trim();
                }
            }
        }
    }
}
