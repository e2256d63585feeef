/*
 * Continuation frame for owner. invokeSuspend stores the resumed value and sets label's top bit
 * while keeping its lower bits. It then re-enters owner.execute with itself and returns that
 * call's result.
 */
package unnamed;

public final class SuspendContinuation extends ContinuationSource {
    public final SourceHolder owner;
    public Object result;
    public Mutex2 pendingState;
    public SourceHolder pendingOwner;
    public int label;

    public SuspendContinuation(SourceHolder owner, ContinuationSource prev) {
        super(prev);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;

        return owner.execute(this);

    }
}
