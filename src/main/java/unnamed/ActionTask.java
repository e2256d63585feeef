/*
 * Runs a stored target when the callback fires, picking by kind how to reach it: kinds 0 and 1
 * call execute() on the target itself, and any other kind calls it on the target's delegate.
 */
package unnamed;

public final class ActionTask implements ActionCallback {
   public final int kind;
   public final Object target;

   public ActionTask(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onAction() {
      int kind = this.kind;
      Object target = this.target;
      switch(kind) {
      case 0:
         ((ActionTarget)target).execute();
         return;
      case 1:
         ((ActionTarget)target).execute();
         return;
      default:
         ((NestedTarget)target).delegate.execute();
         return;
      }
   }
}
