// Stands for a Google Mobile Ads remote flag: a key with its default value.
package unnamed;

public final class RemoteFlag {
    public final String key;
    public final Object defaultValue;

    public RemoteFlag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /** No flag service runs here, so a flag reads as its default. */
    public Object get() {
        return this.defaultValue;
    }
}
