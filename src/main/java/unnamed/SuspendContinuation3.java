/*
 * Holds the saved locals and resume state of one of the owner's suspending calls between
 * suspensions.
 */
package unnamed;

public final class SuspendContinuation3 extends ContinuationSource {
    public Object result;
    public final SuspendOwner owner;
    public boolean flag;
    public Object firstArg;
    public Object secondArg;
    public ActiveJob job;
    public ExecutionContext context;
    public ActiveJob secondJob;
    public ResultHolder holder;
    public int label;

    public SuspendContinuation3(SuspendOwner suspendOwner, Continuation2 continuation) {
        super(continuation);
        this.owner = suspendOwner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, then re-enters continueSuspend with false, null and this
        // continuation.
        this.label |= Integer.MIN_VALUE;
        return this.owner.continueSuspend(false, null, this);
    }
}
