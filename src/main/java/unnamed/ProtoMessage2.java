/*
 * A protocol-buffer message class. It registers its default instance when the class loads, and
 * parses bytes with a partial parse followed by an initialisation check. dynamicMethod serves the
 * runtime's requests by ordinal, returning a flag, schema info, a new instance, a builder, the
 * shared default instance or a lazily created shared parser.
 */
package unnamed;

public final class ProtoMessage2 extends ProtoBase {
    /**
     * volatile so a parser published by one thread is seen fully built by others in the
     * double-checked lock below.
     */
    private static volatile ProtoParser PARSER;
    /**
     * Static initialisers run in textual order, so this instance exists before the static block
     * registers it.
     */
    private static final ProtoMessage2 DEFAULT_INSTANCE = new ProtoMessage2();

    // Field names are resolved reflectively by the message schema
    private int zza;
    private long zzd;
    private ProtoSubMessage zzi;
    private ProtoDetailMessage zzj;
    private ProtoExtraMessage zzk;
    private ProtoBytes zzb = ProtoBytes.EMPTY;
    private PrimitiveList zzc = PrimitiveArrayList.EMPTY;
    /**
     * Starts as the same shared empty list instance as zzc; the same holds for zzh and zzf below.
     */
    private PrimitiveList zze = zzc;
    private ProtoList zzf = ProtoArrayList.EMPTY;
    private String zzg = "";
    private ProtoList zzh = zzf;

    static {
        ProtoBase.registerDefaultInstance(ProtoMessage2.class, DEFAULT_INSTANCE);
    }

    public static ProtoMessage2 parseFrom(byte[] data, ProtoExtensionRegistry extensionRegistry) throws ProtoParseException {
        // The whole array is parsed against the default instance. A null array throws
        // NullPointerException when data.length is read, and the result is cast only after
        // checkInitialized runs.
        ProtoBase parsed = ProtoBase.parsePartialFrom(DEFAULT_INSTANCE, data, data.length, extensionRegistry);
        ProtoBase.checkInitialized(parsed);
        return (ProtoMessage2) parsed;
    }

    @Override
    public final Object dynamicMethod(int i, ProtoBase generatedMessageLite) {
        // Ordinal 0 returns byte 1, 2 schema info, 3 a new message, 4 a builder, 5 the default
        // instance and 6 the parser. Ordinal 1 or any other value reaches throw null, which throws
        // NullPointerException.
        int switchIndex = StringBuilderUtils.methodOrdinal(i);
        if (switchIndex != 0) {
            if (switchIndex != 2) {
                if (switchIndex != 3) {
                    if (switchIndex != 4) {
                        if (switchIndex != 5) {
                            if (switchIndex != 6) {
                                throw null;
                            }
                            ProtoParser parser = PARSER;
                            if (parser == null) {
                                // The second null check inside the lock keeps two racing threads
                                // from each creating and publishing a parser.
                                synchronized (ProtoMessage2.class) {
                                    parser = PARSER;
                                    if (parser == null) {
                                        parser = new DefaultProtoParser(DEFAULT_INSTANCE);
                                        PARSER = parser;
                                    }
                                }
                            }
                            return parser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new ProtoMessage2Builder(DEFAULT_INSTANCE);
                }
                return new ProtoMessage2();
            }
            String objectInfo = "";
            Object[] objects = new Object[]{objectInfo, objectInfo, objectInfo, objectInfo, objectInfo, ProtoEntryMessage.class, objectInfo, objectInfo, objectInfo, objectInfo, objectInfo, objectInfo};
            return new ProtoRawInfoLegacy(DEFAULT_INSTANCE, objectInfo, objects);
        }
        return Byte.valueOf((byte) 1);
    }
}
