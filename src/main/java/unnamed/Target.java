package unnamed;

// Stands for the target a RequestFactory creates a request for (library unidentified); no members are used.
public interface Target {
}
