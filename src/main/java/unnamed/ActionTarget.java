package unnamed;

// Stands for the target ActionTask runs (library unidentified).
public interface ActionTarget {
    void execute();
}
