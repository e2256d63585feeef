/*
 * Suspend-lambda wrapper around a ProviderFunction whose caseIndex picks how the function is typed
 * and what comes back: case 0 yields the function's own value, while cases 1 to 4 cast it to a
 * specific action type, run it and yield UnitValue.INSTANCE. invoke treats its argument as the
 * completion, builds a fresh copy through create and runs invokeSuspend on that copy, so each call
 * starts from a new instance.
 */
package unnamed;

public final class SuspendLambdaWrapper extends SuspendLambdaBase implements DatabaseFunction {
    public final int caseIndex;
    public final ProviderFunction function;

    public SuspendLambdaWrapper(ProviderFunction function, Continuation2 completion, int caseIndex) {
        super(1, completion);
        this.caseIndex = caseIndex;
        this.function = function;
    }

    @Override
    public final Continuation2 create(Continuation2 completion) {
        int caseIndex = this.caseIndex;
        ProviderFunction function = this.function;
        // Any caseIndex other than 0 to 3 is rebuilt as 4, so an instance built with 7 yields a
        // copy with 4; the casts fail with ClassCastException if the function is not of the case's
        // type.
        switch (caseIndex) {
            case 0:
                return new SuspendLambdaWrapper(function, completion, 0);
            case 1:
                return new SuspendLambdaWrapper((PlayerTask) function, completion, 1);
            case 2:
                return new SuspendLambdaWrapper((MediaPlayerStopAction) function, completion, 2);
            case 3:
                return new SuspendLambdaWrapper((MediaPlayerStopAction) function, completion, 3);
            default:
                return new SuspendLambdaWrapper((CountDownAction) function, completion, 4);
        }
    }

    @Override
    public final Object invoke(Object result) {
        int caseIndex = this.caseIndex;
        UnitValue unit = UnitValue.INSTANCE;
        Continuation2 completion = (Continuation2) result;
        switch (caseIndex) {
            case 0:
                // Only case 0 passes the function's result back; the other cases discard it.
                return ((SuspendLambdaWrapper) create(completion)).invokeSuspend(unit);
            case 1: {
                ((SuspendLambdaWrapper) create(completion)).invokeSuspend(unit);
                return unit;
            }
            case 2: {
                ((SuspendLambdaWrapper) create(completion)).invokeSuspend(unit);
                return unit;
            }
            case 3: {
                ((SuspendLambdaWrapper) create(completion)).invokeSuspend(unit);
                return unit;
            }
            default: {
                ((SuspendLambdaWrapper) create(completion)).invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int caseIndex = this.caseIndex;
        UnitValue unit = UnitValue.INSTANCE;
        ProviderFunction function = this.function;
        switch (caseIndex) {
            case 0:
                ResultUtils.throwOnFailure(result);
                return function.invoke();
            case 1: {
                ResultUtils.throwOnFailure(result);
                ((PlayerTask) function).invoke();
                return unit;
            }
            // Cases 2 and 3 behave the same here and in create.
            case 2: {
                ResultUtils.throwOnFailure(result);
                ((MediaPlayerStopAction) function).invoke();
                return unit;
            }
            case 3: {
                ResultUtils.throwOnFailure(result);
                ((MediaPlayerStopAction) function).invoke();
                return unit;
            }
            default: {
                ResultUtils.throwOnFailure(result);
                ((CountDownAction) function).invoke();
                return unit;
            }
        }
    }
}
