package unnamed;

// Stands for the instance providers NetworkStateProvider reads (library unidentified): gives an instance.
public interface InstanceSource {
    Object get();
}
