// Stands for a Google Analytics for Firebase measurement flag: a key with its default value.
package unnamed;

public final class FeatureFlag {
    public final String key;
    public final Object defaultValue;

    public FeatureFlag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** No flag service runs here, so a flag reads as its default. */
    public Object get() {
        return this.defaultValue;
    }
}
