/*
 * Resumption state for FlowEmitter.emit. On resume it records the result, sets the label's sign
 * bit and calls emit again with itself, passing null as the value.
 */
package unnamed;

public final class EmitContinuation2 extends ContinuationSource {
	final FlowEmitter owner;

	Object result;

	Object savedObj0;

	Object savedObj2;

	int label;

	Object savedObj1;

	int savedInt;

	Object savedObj3;

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return this.owner.emit(null, this);
	}

	public EmitContinuation2(FlowEmitter flowEmitter, Continuation2 continuation) {
		super(continuation);
		this.owner = flowEmitter;
	}
}
