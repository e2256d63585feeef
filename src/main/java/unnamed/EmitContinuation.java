/*
 * Holds the suspended state of GatedFlowCollector.emit between resumptions; the untyped fields
 * keep its values while it waits.
 */
package unnamed;

public final class EmitContinuation extends ContinuationSource
{
    Object first;
    final GatedFlowCollector owner;
    Object result;
    Object second;
    int label;

    public EmitContinuation(final GatedFlowCollector owner, final Continuation2 continuation2) {
        super(continuation2);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Stores the resumed result and sets the top bit of label, then re-enters owner.emit with
        // this frame in place of a new value.
        this.label |= Integer.MIN_VALUE;
        return this.owner.emit(null, this);
    }
}
