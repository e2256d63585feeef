/*
 * Task that, when executed, passes itself to its target dispatcher's handle method.
 */
package unnamed;

public final class CallbackTask extends AbstractTask {
    public final TaskDispatcher target;

    public CallbackTask(TaskDispatcher target) {
        super(1);
        this.target = target;
    }

    @Override
    public final void execute() {
        this.target.handle(this);
    }
}
