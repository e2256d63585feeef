package unnamed;

// Stands for the dispatcher CallbackTask hands itself to (library unidentified).
public interface TaskDispatcher {
    void handle(AbstractTask task);
}
