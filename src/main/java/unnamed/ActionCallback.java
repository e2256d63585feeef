package unnamed;

// Stands for the callback ActionTask implements (library unidentified): one action entry point.
public interface ActionCallback {
    void onAction();
}
