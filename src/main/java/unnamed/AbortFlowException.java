package unnamed;

import java.util.concurrent.CancellationException;

/**
 * Stands for kotlinx.coroutines' AbortFlowException as the copied flow collectors throw it: a
 * collector that needs no more values throws it with itself as owner, so the operator that started
 * the collection can tell its own abort from another cancellation. No stack trace is recorded.
 */
public final class AbortFlowException extends CancellationException {
    public final transient Object owner;

    public AbortFlowException(Object owner) {
        super("Flow collection was aborted: no more elements are needed");
        this.owner = owner;
    }

    @Override
    public Throwable fillInStackTrace() {
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
