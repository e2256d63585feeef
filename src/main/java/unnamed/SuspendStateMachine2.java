/*
 * Resumption state for SuspendCalls.invoke. On resume it stores the result, sets the label's sign
 * bit and calls invoke again with itself and two nulls.
 */
package unnamed;

public final class SuspendStateMachine2 extends ContinuationSource {
	public AppDatabase2 source;

	public Object result;

	public SuspendTarget target;

	public int label;

	@Override
	public final Object invokeSuspend(Object obj) {
		this.result = obj;
		this.label |= Integer.MIN_VALUE;
		return SuspendCalls.invoke(this, null, null);
	}

	public SuspendStateMachine2(Continuation2 continuation) {
		super(continuation);
	}
}
