/*
 * Continuation frame for OwnerService.load: the public fields keep values across suspension, label
 * records the resume point, and invokeSuspend stores the resumed result, sets label's top bit and
 * re-enters load with this frame.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class SuspendStateMachine extends ContinuationSource {
    public CoroutineValue spilledValue;
    public OwnerService spilledOwner;
    public LinkedHashMap cacheMap;
    public String keyName;
    public Object result;
    public int label;
    public final OwnerService owner;

    public SuspendStateMachine(OwnerService owner, ContinuationRef continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flags the call as resumed before re-entering the suspend function.
        label |= 0x80000000;
        return OwnerService.load(owner, null, this);
    }
}
