/*
 * Coordinates cancel, which interrupts the thread that constructed the job, with markCompleted
 * through one int changed only via STATE_UPDATER. It moves from 0 (running) to 1 when
 * markCompleted wins, or to 2 while cancel interrupts and then 3; cancel gives up on 1, 2 or 3,
 * while markCompleted waits out 2, clears the interrupt on 3 and disposes disposableHandle on 1.
 */
package unnamed;

import kotlinx.coroutines.DisposableHandle;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class CancellableJob2 extends JobBase {
   public static final AtomicIntegerFieldUpdater STATE_UPDATER;
   private volatile int _state$volatile;
   public DisposableHandle disposableHandle;
   public final Thread thread = Thread.currentThread();

   @Override
   public final boolean isCancellable() {
      return true;
   }

   @Override
   public final void cancel(Throwable cause) {
      int state;
      AtomicIntegerFieldUpdater updater;
      do {
         updater = STATE_UPDATER;
         state = updater.get(this);
         // State 0 skips the switch and goes straight to the CAS to 2, which retries if
         // markCompleted or another cancel changes the state first.
         if (state == 0) {
            continue;
         }

         switch(state) {
         case 1:
         case 2:
         case 3:
            return;
         default:
            illegalState(state);
            throw null;
         }
      } while(!updater.compareAndSet(this, state, 2));

      // Until state 3 is set, markCompleted spins on 2, so it cannot return while this interrupt
      // is still pending.
      Thread current = this.thread;
      current.interrupt();
      STATE_UPDATER.set(this, 3);
   }

   public final void markCompleted() {
      while(true) {
         AtomicIntegerFieldUpdater updater = STATE_UPDATER;
         int state = updater.get(this);
         if (state != 0) {
            switch(state) {
            case 2:
               // Cancellation in progress; wait until it finishes
               continue;
            case 3:
               // Clears the current thread's interrupt flag, which cancel set if this is the
               // constructing thread.
               Thread.interrupted();
               return;
            default:
               // State 1 lands here, so calling markCompleted a second time throws
               // IllegalStateException.
               illegalState(state);
               throw null;
            }
         }

         // Winning 0 to 1 shuts out cancel, which returns on state 1.
         if (updater.compareAndSet(this, state, 1)) {
            DisposableHandle handle = this.disposableHandle;
            if (handle != null) {
               handle.dispose();
            }
            return;
         }
      }
   }

   static {
      STATE_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CancellableJob2.class, "_state$volatile");
   }

   public static void illegalState(int _state) {
      StringBuilder sb = new StringBuilder("Illegal state ");
      sb.append(_state);
      throw new IllegalStateException(sb.toString().toString());
   }
}
