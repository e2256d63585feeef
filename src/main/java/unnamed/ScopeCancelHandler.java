/*
 * Shared two-argument handler that cancels a DataStoreScope's job. A null error gives a
 * CancellationException with a fixed message. An error that is already a CancellationException is
 * used as it is, and any other throwable is wrapped with its message and kept as the cause.
 */
package unnamed;

import kotlin.Unit;

import java.util.concurrent.CancellationException;

public final class ScopeCancelHandler extends FunctionBase implements SuspendFunction2 {
    public static final ScopeCancelHandler INSTANCE = new ScopeCancelHandler(2);

    public ScopeCancelHandler(int i) {
        super(i);
    }

    @Override
    public final Object invoke(Object receiver, Object error) {
        DataStoreScope dataStoreScope = (DataStoreScope) receiver;
        Throwable cause = (Throwable) error;
        dataStoreScope.job.cancel(
                cause == null ? new CancellationException("DataStore scope was cancelled before updateData could complete") : cause instanceof CancellationException ? (CancellationException) cause : kotlinx.coroutines.ExceptionsKt.CancellationException(cause.getMessage(), cause));
        return Unit.INSTANCE;
    }
}
