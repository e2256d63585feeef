package unnamed;

// Stands for the provider of the Context NetworkStateProvider is given (library unidentified).
public interface ContextSource extends InstanceSource {
}
