package unnamed;

// Stands for the settings provider NetworkStateProvider is given (library unidentified).
public interface SettingsSource extends InstanceSource {
    Object getSettings();
}
