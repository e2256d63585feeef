// Stands for the flag registries that the copied Mobile Ads (instance.defineFlag) and measurement (source.createFlag)
// flag classes define their flags in.
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class FlagRegistry {
    public static final FlagRegistry instance = new FlagRegistry();
    public static final FlagRegistry source = new FlagRegistry();

    public final Map<String, Object> defaults = new LinkedHashMap<>();

    public synchronized RemoteFlag defineFlag(String key, boolean defaultValue) {
        this.defaults.put(key, defaultValue);
        return new RemoteFlag(key, defaultValue);
    }

    public synchronized FeatureFlag createFlag(String key, boolean defaultValue) {
        this.defaults.put(key, defaultValue);
        return new FeatureFlag(key, defaultValue);
    }
}
