/*
 * Holds a settings map as a lite generated message with copy-on-write storage. The field starts as
 * the shared EMPTY map, and ensureSettings swaps in a mutable copy before the first change.
 * dynamicMethod serves the runtime's schema, instance and builder requests.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageBase {
    private MapFieldLite settings = MapFieldLite.EMPTY;
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();

    static {
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    public static SettingsBuilder newBuilder() {
        return (SettingsBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * Returns a map that can be changed in place: if the current map is not mutable it is replaced
     * by a mutable copy, so later calls reuse that copy.
     */
    public static MapFieldLite ensureSettings(SettingsMessage message) {
        MapFieldLite mapFieldLite = message.settings;
        if (!mapFieldLite.isMutable) {
            message.settings = mapFieldLite.mutableCopy();
        }
        return message.settings;
    }

    @Override
    public final Object dynamicMethod(int n) {
        // Codes start at 1: n - 1 turns 1 into byte 1, 3 into the schema, 4 into a new message, 5
        // into a builder and 6 into the default instance; 2 and any other code reach throw null.
        switch (n - 1) {
            case 0: {
                return (byte)1;
            }
            case 2: {
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", SettingsField.DEFAULT});
            }
            case 3: {
                return new SettingsMessage();
            }
            case 4: {
                return new SettingsBuilder(DEFAULT_INSTANCE);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                throw null;
            }
        }
    }
}
