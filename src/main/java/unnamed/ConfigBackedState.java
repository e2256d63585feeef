/*
 * AdStateBase variant that only carries the AdConfig given at construction.
 */
package unnamed;

public final class ConfigBackedState extends AdStateBase {
    public final AdConfig config;

    public ConfigBackedState(AdConfig config) {
        this.config = config;
    }
}
