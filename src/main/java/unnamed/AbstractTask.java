package unnamed;

// Stands for the task base class CallbackTask extends (library unidentified): a task of a given kind that executes.
public abstract class AbstractTask {
    public final int kind;

    protected AbstractTask(int kind) {
        this.kind = kind;
    }

    public abstract void execute();
}
