/*
 * Interface extending ValueBase with one getter that returns a SettingsModel.
 */
package unnamed;

public interface ValueSource extends ValueBase {
	SettingsModel getSettings();
}
