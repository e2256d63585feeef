/*
 * Immutable holder pairing a ConfigSource with a ConfigHandle, both fixed at construction.
 */
package unnamed;

public final class ValuePair {

    public final ConfigSource first;
    public final ConfigHandle second;

    public ValuePair(ConfigSource first, ConfigHandle second) {
        this.first = first;
        this.second = second;
    }
}
