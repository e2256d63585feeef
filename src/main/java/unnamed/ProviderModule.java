package unnamed;

// Stands for the module NetworkStateProvider's first constructor takes (library unidentified); no members are used.
public interface ProviderModule {
}
