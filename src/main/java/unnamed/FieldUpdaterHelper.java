// Stands for Guava's AggregateFutureState.SafeAtomicHelper: the field updaters the copied futures state uses.
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

@SuppressWarnings("rawtypes")
public final class FieldUpdaterHelper extends ConsentInformations {
    /**
     * Updater for a reference field, stored as given; compare-and-set through it lets concurrent
     * callers change the field without locking.
     */
    public final AtomicReferenceFieldUpdater seenExceptionsUpdater;
    /**
     * Updater for an int field, likewise stored as given for lock-free atomic updates.
     */
    public final AtomicIntegerFieldUpdater remainingCountUpdater;

    public FieldUpdaterHelper(AtomicReferenceFieldUpdater seenExceptionsUpdater, AtomicIntegerFieldUpdater remainingCountUpdater) {
        this.seenExceptionsUpdater = seenExceptionsUpdater;
        this.remainingCountUpdater = remainingCountUpdater;
    }
}
