/*
 * Wraps a delegate future: running it makes this future take on the delegate's outcome, describe
 * reports the delegate, and reset drops the reference.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class DelegatingFuture extends BaseFuture implements Runnable {
    public com.google.common.util.concurrent.ListenableFuture delegate;

    @Override
    public final void run() {
        ListenableFuture listenableFuture = this.delegate;
        if (listenableFuture != null) {
            // With no delegate set, running does nothing and this future stays unresolved.
            setFuture(listenableFuture);
        }
    }

    @Override
    public final String describe() {
        com.google.common.util.concurrent.ListenableFuture obj = this.delegate;
        if (obj != null) {
            return "delegate=[" + obj + "]";
        }
        // Null means there is no delegate to describe.
        return null;
    }

    @Override
    public final void reset() {
        this.delegate = null;
    }
}
