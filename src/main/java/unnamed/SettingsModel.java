package unnamed;

// Stands for the settings ValueSource.getSettings returns (library unidentified); its callers use no members.
public interface SettingsModel {
}
