/*
 * Declares the lifecycle contract of a coroutine job: starting, checking its state, joining,
 * cancelling with a cause, attaching children and registering completion handlers.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface CoroutineJob extends CoroutineElement {
    boolean start();

    boolean isCancelled();

    boolean isActive();

    ChildrenSequence getChildren();

    Object join(Continuation2 continuation);

    ChildAttachment attachChild(ChildJobRef child);

    void cancel(CancellationException cause);

    CancellationException getCancellationException();

    CompletionHandle invokeOnCompletion(DatabaseFunction handler);

    CompletionHandle invokeOnCompletion(boolean cancellingOnly, boolean immediate, DatabaseFunction handler);
}
