package unnamed;

// Stands for the store provider NetworkStateProvider is given (library unidentified).
public interface StoreSource extends InstanceSource {
    Object getStore();
}
