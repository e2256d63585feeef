/*
 * Each call to get builds a DeferredValue around a new NetworkStateLoader, reading the context,
 * settings, config and store from the four injected sources at that moment. The two constructors
 * differ only in the kind they set, 0 for the one taking a ProviderModule and 1 for the other. get
 * passes that kind straight through as the loader's last argument, and both branches use
 * WorkModes.DEFAULT.
 */
package unnamed;

import android.content.Context;

public final class NetworkStateProvider implements ValueProvider {
    public final int kind;
    public final InstanceSource contextProvider;
    public final InstanceSource settingsProvider;
    public final ConfigSource configProvider;
    public final InstanceSource storeProvider;

    public NetworkStateProvider(ProviderModule module, ContextSource contextSource, SettingsSource settingsSource, ConfigSource configSource, StoreSource storeSource) {
        this.kind = 0;
        this.contextProvider = contextSource;
        this.settingsProvider = settingsSource;
        this.configProvider = configSource;
        this.storeProvider = storeSource;
    }

    @Override
    public final Object get() {
        int i = this.kind;
        // The settings and store fields are typed as InstanceSource, so get casts them back to the
        // SettingsSource and StoreSource types the constructors stored in them.
        InstanceSource storeSource = this.storeProvider;
        ConfigSource configSource = this.configProvider;
        InstanceSource settingsSource = this.settingsProvider;
        InstanceSource contextSource = this.contextProvider;
        switch (i) {
            case 0:
                // No result is cached, so every call makes a fresh loader and wrapper; a caller
                // that needs one shared instance must keep the value it gets.
                return new DeferredValue(new NetworkStateLoader((Context) contextSource.get(), ((SettingsSource) settingsSource).getSettings(), configSource.getConfig(), ((StoreSource) storeSource).getStore(), 0), WorkModes.DEFAULT);
            default:
                return new DeferredValue(new NetworkStateLoader((Context) contextSource.get(), ((SettingsSource) settingsSource).getSettings(), configSource.getConfig(), ((StoreSource) storeSource).getStore(), 1), WorkModes.DEFAULT);
        }
    }

    /**
     * This constructor selects kind 1.
     */
    public NetworkStateProvider(ContextSource contextSource, SettingsSource settingsSource, ConfigSource configSource, StoreSource storeSource) {
        this.kind = 1;
        this.contextProvider = contextSource;
        this.settingsProvider = settingsSource;
        this.configProvider = configSource;
        this.storeProvider = storeSource;
    }
}
