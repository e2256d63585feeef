/*
 * A reusable gate that threads wait on until another thread opens it. open() sets the flag under
 * this object's monitor and wakes every waiter, close() clears it, and block() and blockTimeout()
 * wait on the same monitor while it is false. Waiters keep waiting through interrupts and set the
 * interrupt status again once they leave.
 */
package unnamed;

import android.os.SystemClock;

public final class ConditionFlag {

    public boolean opened;

    public final boolean open() {
        synchronized (this) {
            // Only the call that changes the flag from closed to open returns true and wakes
            // waiters; repeated opens return false.
            if (this.opened) {
                return false;
            }
            this.opened = true;
            notifyAll();
            return true;
        }
    }

    public final synchronized void close() {
        this.opened = false;
    }

    public final synchronized void block() {
        boolean wasInterrupted = false;
        // The loop rechecks the flag after every wakeup, so a spurious or unrelated notify cannot
        // end the wait early.
        while (!this.opened) {
            try {
                wait();
            } catch (InterruptedException e) {
                wasInterrupted = true;
            }
        }
        if (wasInterrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public final synchronized boolean blockTimeout(long millis) {
        boolean interrupted;
        // With zero or a negative millis nothing waits; the current state is returned at once.
        if (millis > 0) {
            long elapsedRealtime = SystemClock.elapsedRealtime();
            long timeout = millis + elapsedRealtime;
            // On overflow the deadline is unreachable, so wait without a limit.
            if (timeout < elapsedRealtime) {
                block();
            } else {
                interrupted = false;
                while (!this.opened && elapsedRealtime < timeout) {
                    try {
                        wait(timeout - elapsedRealtime);
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                    // Re-reading the clock after each wakeup shrinks the next wait to what is left
                    // of the deadline.
                    elapsedRealtime = SystemClock.elapsedRealtime();
                }
                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return this.opened;
    }
}
