/*
 * A future that callers complete from outside. set, setException and setFuture each try one
 * compare-and-swap of the value from null, so the first call to succeed wins and later calls
 * return false. setFuture either copies an already-finished source's result at once, or installs a
 * SetFutureRunnable as a placeholder and listener that forwards the source's result when it
 * finishes.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class SettableListenableFuture extends FutureBase {
    public final boolean set(Object obj) {
        // A null result is stored as a sentinel, because a null value means the future is not yet
        // complete.
        if (obj == null) {
            obj = FutureBase.NULL_VALUE;
        }
        if (!FutureBase.ATOMIC_HELPER.casValue(this, null, obj)) {
            return false;
        }
        FutureBase.complete(this);
        return true;
    }

    public final boolean setException(Throwable th) {
        FailureResult failure = new FailureResult(th);
        if (!FutureBase.ATOMIC_HELPER.casValue(this, null, failure)) {
            return false;
        }
        FutureBase.complete(this);
        return true;
    }

    public final boolean setFuture(ListenableFuture listenableFuture) {
        listenableFuture.getClass();
        Object obj = this.value;
        if (obj == null) {
            if (listenableFuture.isDone()) {
                Object futureValue = FutureBase.getFutureValue(listenableFuture);
                if (FutureBase.ATOMIC_HELPER.casValue(this, null, futureValue)) {
                    FutureBase.complete(this);
                    return true;
                }
                return false;
            }
            SetFutureRunnable setFuture = new SetFutureRunnable(this, listenableFuture);
            // The placeholder makes the value non-null, so later CAS-from-null attempts by set,
            // setException or setFuture fail while this future waits on the source.
            if (FutureBase.ATOMIC_HELPER.casValue(this, null, setFuture)) {
                try {
                    listenableFuture.addListener(setFuture, DirectExecutor.INSTANCE);
                    return true;
                } catch (Throwable th) {
                    // If building the FailureResult itself throws, the preset FALLBACK is used
                    // instead.
                    FailureResult failure = FailureResult.FALLBACK;
                    try {
                        failure = new FailureResult(th);
                    } catch (Throwable unused) {
                    }
                    // The failure replaces the placeholder only if the placeholder is still the
                    // value. true is returned anyway, because this call already claimed the
                    // future.
                    FutureBase.ATOMIC_HELPER.casValue(this, setFuture, failure);
                    return true;
                }
            }
            // Re-reading after losing the race lets the cancellation check see the winning value.
            obj = this.value;
        }
        if (obj instanceof CancellationResult) {
            // A cancelled future passes its cancellation, with the same interrupt flag, on to the
            // source.
            listenableFuture.cancel(((CancellationResult) obj).wasInterrupted);
            return false;
        }
        return false;
    }
}
