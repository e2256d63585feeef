/*
 * Message holding a kind and two state enums as stored integers. Setters store the state number
 * minus two, and getters map the stored values back, with unknown stored values reading as 1.
 * dynamicMethod hands out the registered default instance, new instances, builders and a lazily
 * made parser.
 */
package unnamed;

public final class ConfigMessage extends ProtoBase {
    private static volatile ProtoParser PARSER;
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    private int zza;
    private int zzb;
    private int zzc;

    static {
        ProtoBase.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    public static ConfigMessageBuilder newBuilder() {
        return (ConfigMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConfigMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final void setKind(ConfigKind kind) {
        this.zza = kind.getNumber();
    }

    public final int getSecondaryState() {
        // Stored 0, 1 and 2 read as 2, 3 and 4, and any other stored value reads as 1.
        int value = this.zzc;
        if (value != 0) {
            return value != 1 ? value != 2 ? 1 : 4 : 3;
        }
        return 2;
    }

    public final void setSecondaryState(int i) {
        // Value 1 is rejected; otherwise, for example, 3 is stored as 1 and reads back as 3.
        if (i == 1) {
            ProtoErrors.unrecognizedValue();
            throw null;
        }
        this.zzc = i - 2;
    }

    public final int getPrimaryState() {
        int value = this.zzb;
        // Uses the same scheme as the secondary state over stored values 0 to 5, which give 2 to
        // 7, so setPrimaryState(7) stores 5.
        if (value != 0) {
            return value != 1 ? value != 2 ? value != 3 ? value != 4 ? value != 5 ? 1 : 7 : 6 : 5 : 4 : 3;
        }
        return 2;
    }

    public final void setPrimaryState(int i) {
        if (i == 1) {
            ProtoErrors.unrecognizedValue();
            throw null;
        }
        this.zzb = i - 2;
    }

    @Override
    public final Object dynamicMethod(int i, ProtoBase protoBase) {
        // Codes 0, 2, 3, 4, 5 and 6 return a byte 1, message info, a new message, a builder, the
        // default instance and the parser; any other code ends in a NullPointerException.
        int method = StringBuilderUtils.ordinalOf(i);
        if (method == 0) {
            return (byte) 1;
        }
        if (method != 2) {
            if (method == 3) {
                return new ConfigMessage();
            }
            if (method == 4) {
                return new ConfigMessageBuilder(DEFAULT_INSTANCE);
            }
            if (method == 5) {
                return DEFAULT_INSTANCE;
            }
            if (method != 6) {
                throw null;
            }
            // Double-checked locking on the volatile PARSER field keeps a single parser even when
            // several threads race here.
            ProtoParser parser = PARSER;
            if (parser == null) {
                synchronized (ConfigMessage.class) {
                    parser = PARSER;
                    if (parser == null) {
                        parser = new ProtoReflectionParser(DEFAULT_INSTANCE);
                        PARSER = parser;
                    }
                }
            }
            return parser;
        }
        Object[] objArr = {"", "", ""};
        ConfigMessage defaultInstance = DEFAULT_INSTANCE;
        return new ProtoRawInfoLegacy(defaultInstance, "", objArr);
    }

    public final ConfigKind getKind() {
        ConfigKind kind = ConfigKind.forNumber(this.zza);
        // Numbers with no matching kind read as UNRECOGNIZED instead of null.
        return kind == null ? ConfigKind.UNRECOGNIZED : kind;
    }
}
