/*
 * A Runnable that, when run, hands its stored value and flag to the delegate of its target owner.
 */
package unnamed;

public final class DeferredNotifyTask implements Runnable {
    public final int kind;
    public final TaskOwner target;
    public final boolean flag;
    public final long value;

    public DeferredNotifyTask(TaskOwner taskOwner, boolean flag, long value, int kind) {
        this.kind = kind;
        this.target = taskOwner;
        this.flag = flag;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Every kind makes the same delegate call with the same arguments, so kind does not change
        // the outcome.
        switch (this.kind) {
            case 0:
                this.target.delegate.handle(this.value, this.flag);
                return;
            case 1:
                this.target.delegate.handle(this.value, this.flag);
                return;
            default:
                this.target.delegate.handle(this.value, this.flag);
                return;
        }
    }
}
