package unnamed;

// Stands for the config source of ValuePair and NetworkStateProvider (library unidentified): gives its config.
public interface ConfigSource {
    Object getConfig();
}
