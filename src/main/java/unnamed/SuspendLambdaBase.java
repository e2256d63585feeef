package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * Stands for Kotlin's SuspendLambda (the base of a compiled suspend lambda: arity, completion,
 * invokeSuspend state machine) as the copied lambda classes extend it. They create their fresh
 * instances through create(Continuation2) / create(Object, Continuation2); Kotlin's own coroutine
 * start-up calls create(Continuation) / create(Object, Continuation), which lead there.
 */
public abstract class SuspendLambdaBase extends SuspendLambda implements Continuation2<Object> {

    public SuspendLambdaBase(int arity) {
        super(arity);
    }

    @SuppressWarnings("unchecked")
    public SuspendLambdaBase(int arity, Continuation<?> completion) {
        super(arity, (Continuation<Object>) completion);
    }

    /** A fresh instance of this lambda bound to completion (lambdas without a receiver argument). */
    public Continuation2 create(Continuation2 completion) {
        throw new UnsupportedOperationException("create(Continuation) has not been overridden");
    }

    /** A fresh instance of this lambda for value, bound to completion (lambdas with one argument). */
    public Continuation2 create(Object value, Continuation2 completion) {
        throw new UnsupportedOperationException("create(Any?;Continuation) has not been overridden");
    }

    // Raw parameter types, so that a call with a Continuation2 picks the Continuation2 form above.
    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation create(Continuation completion) {
        return create(asContinuation2(completion));
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Continuation create(Object value, Continuation completion) {
        return create(value, asContinuation2(completion));
    }

    /** The continuation itself when it is a Continuation2, else a Continuation2 that forwards to it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Continuation2 asContinuation2(Continuation<?> completion) {
        if (completion == null || completion instanceof Continuation2) {
            return (Continuation2) completion;
        }
        final Continuation<Object> target = (Continuation<Object>) completion;
        return new Continuation2<Object>() {
            @Override
            public CoroutineContext getContext() {
                return target.getContext();
            }

            @Override
            public void resumeWith(Object result) {
                target.resumeWith(result);
            }
        };
    }
}
