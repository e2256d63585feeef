/*
 * A protocol-buffer-lite message holding a config submessage, an int of flags and two byte
 * sequences, with one shared default instance. Static setters change a given instance and the
 * getters read it back. dynamicMethod answers the runtime's requests for a new instance, a
 * builder, the message info, the default instance or a lazily made parser.
 */
package unnamed;

public final class SettingsMessage2 extends ProtoLiteBase {
    private static final SettingsMessage2 DEFAULT_INSTANCE;
    private static volatile ProtoParserBase parser = null;
    // Field names are referenced by the message info.
    private int zze;
    /**
     * Set only through setConfig, which also sets bit 1 of zze. While this is null, getConfig
     * returns the default config.
     */
    private SettingsConfig zzg;
    private int zzf;
    private ByteSequence zzi;
    private ByteSequence zzh;

    static {
        // The default instance is created and registered before any static method can use it.
        SettingsMessage2 settingsMessage2 = new SettingsMessage2();
        DEFAULT_INSTANCE = settingsMessage2;
        ProtoLiteBase.registerDefaultInstance(SettingsMessage2.class, settingsMessage2);
    }

    {
        // Both byte fields start as the empty sequence, so their getters never return null on a
        // new instance.
        ByteSequence byteString = ByteSequence.EMPTY;
        this.zzh = byteString;
        this.zzi = byteString;
    }

    public static SettingsMessage2Builder newBuilder() {
        return (SettingsMessage2Builder) DEFAULT_INSTANCE.newMutableCopy();
    }

    public static SettingsMessage2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ProtoParserBase parser() {
        return (ProtoParserBase) DEFAULT_INSTANCE.dynamicMethod(7);
    }

    public static SettingsMessage2 parseFrom(ByteSequence byteString, ExtensionSource extensionSource) throws InvalidProtocolException {
        return (SettingsMessage2) ProtoLiteBase.parsePartialFrom(DEFAULT_INSTANCE, byteString, extensionSource);
    }

    public static void setConfig(SettingsMessage2 settingsMessage2, SettingsConfig settingsConfig) {
        settingsMessage2.zzg = settingsConfig;
        // The OR keeps any other presence bits already set in zze.
        settingsMessage2.zze |= 1;
    }

    public static void setKeyBytes(SettingsMessage2 settingsMessage2, ByteSequence byteString) {
        // getClass() throws NullPointerException on a null argument before the field is changed.
        byteString.getClass();
        settingsMessage2.zzh = byteString;
    }

    public static void clearFlags(SettingsMessage2 settingsMessage2) {
        settingsMessage2.zzf = 0;
    }

    public static void setValueBytes(SettingsMessage2 settingsMessage2, ByteSequence byteString) {
        byteString.getClass();
        settingsMessage2.zzi = byteString;
    }

    public final ByteSequence getKeyBytes() {
        return this.zzh;
    }

    public final ByteSequence getValueBytes() {
        return this.zzi;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The runtime passes a method number of at least 1, which MessageMethodSwitch.ordinals
        // maps to one of the labels below. Any other label throws NullPointerException.
        switch (MessageMethodSwitch.ordinals[i - 1]) {
            case 1:
                return new SettingsMessage2();
            case 2:
                return new SettingsMessage2Builder(DEFAULT_INSTANCE);
            case 3:
                return new ProtoRawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 4:
                return DEFAULT_INSTANCE;
            case 5:
                // Double-checked locking on the volatile field creates the parser only once, even
                // when threads race here.
                ProtoParserBase protoParserBase = parser;
                if (protoParserBase == null) {
                    synchronized (SettingsMessage2.class) {
                        protoParserBase = parser;
                        if (protoParserBase == null) {
                            protoParserBase = new ProtoLiteParser();
                            parser = protoParserBase;
                        }
                    }
                }
                return protoParserBase;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final int getFlags() {
        return this.zzf;
    }

    public final SettingsConfig getConfig() {
        SettingsConfig settingsConfig = this.zzg;
        return settingsConfig == null ? SettingsConfig.getDefaultInstance() : settingsConfig;
    }
}
