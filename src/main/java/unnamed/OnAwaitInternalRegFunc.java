/*
 * Singleton function reference of arity 3 that registers an await clause for a select. While the
 * job is incomplete, it starts the job, attaches a CancelHandler and stores the returned handle on
 * the select instance; once the job is complete, it stores the result on the instance instead. A
 * negative startInternal result makes the loop read the state again. Exceptional states are stored
 * as is, other states are unboxed first, the third argument is ignored, and Unit is returned.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class OnAwaitInternalRegFunc extends FunctionReferenceBase implements Function3 {
    public static final OnAwaitInternalRegFunc INSTANCE = new OnAwaitInternalRegFunc(3, CancellableJob.class, "onAwaitInternalRegFunc", "onAwaitInternalRegFunc(Lkotlinx/coroutines/selects/SelectInstance;Ljava/lang/Object;)V", 0);

    @Override
    public final Object invoke(Object job, Object instance, Object $noName_1) {
        CancellableJob p0 = (CancellableJob) job;
        SelectInstance p1 = (SelectInstance) instance;
        AtomicReferenceFieldUpdater updater = CancellableJob.stateUpdater;

        while (true) {
            Object state = p0.getState();
            if (state instanceof Incomplete) {
                if (p0.startInternal(state) < 0) {
                    continue;
                }

                p1.disposableHandle = SqlExecutor.registerHandler(p0, new CancelHandler(p0, p1));
            } else {
                boolean exceptional = state instanceof CompletedExceptionally;
                Object result = state;
                if (!exceptional) {
                    result = ResultFactory.unbox(state);
                }

                p1.resultValue = result;
            }

            return Unit.INSTANCE;
        }
    }

    public OnAwaitInternalRegFunc(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
