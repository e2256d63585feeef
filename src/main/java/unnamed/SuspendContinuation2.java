/*
 * Continuation state for the suspending ServiceHolder.request call: it stores the resumed result
 * and passes itself back into request, which reads these fields to go on.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class SuspendContinuation2 extends ContinuationSource {

   public String tag;
   public SuspendState owner;
   public Object result;
   public int labelBits;
   public final ServiceHolder owner2;


   public SuspendContinuation2(ServiceHolder p, Continuation p1) {
      super(p1);
      this.owner2 = p;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Sets the top bit of labelBits before re-entering request.
      this.labelBits |= Integer.MIN_VALUE;
      ServiceHolder owner = this.owner2;
      return ServiceHolder.request(owner, null, null, this);
   }
}
