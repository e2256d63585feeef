/*
 * A message type with a label, status, settings and session id, where bitField0 records which
 * fields have been set. One default instance, registered in the static block, backs newBuilder,
 * the builder case and the parser. dynamicMethod answers requests by method index: an initialized
 * flag, schema info, a new instance, a builder, the default instance or the shared parser.
 */
package unnamed;

public final class ProbeRequest extends ProtoBase {
    private static final ProbeRequest DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    private int bitField0;
    private String label_ = "";
    private int status_;
    private ProbeSettings settings_;
    private String sessionId_ = "";

    static {
        ProbeRequest probeRequest = new ProbeRequest();
        DEFAULT_INSTANCE = probeRequest;
        ProtoBase.registerDefaultInstance(ProbeRequest.class, probeRequest);
    }

    public static ProbeRequestBuilder newBuilder() {
        return (ProbeRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    /**
     * A null label fails at getClass with a NullPointerException before any state changes;
     * otherwise bit 2 marks the label as present.
     */
    public final void setLabel(String str) {
        str.getClass();
        this.bitField0 |= 2;
        this.label_ = str;
    }

    public final void setSettings(ProbeSettings settings) {
        // Bit 8 marks settings as present.
        this.settings_ = settings;
        this.bitField0 |= 8;
    }

    /**
     * Bit 1 marks status as present.
     */
    public final void setStatus(int i) {
        this.status_ = 1;
        this.bitField0 |= 1;
    }

    @Override
    public final Object dynamicMethod(int i, ProtoBase protoBase) {
        // Any index not listed, such as 1, reaches throw null and raises a NullPointerException.
        switch (StringBuilderUtils.getMethodIndex(i)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", StatusValidator.INSTANCE, "", "", ""};
                ProbeRequest defaultInstance = DEFAULT_INSTANCE;
                return new ProtoRawInfoLegacy(defaultInstance, "", objects);
            case 3:
                return new ProbeRequest();
            case 4:
                return new ProbeRequestBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // PARSER is volatile, so after the first check a set parser is read without
                // locking, and the second check inside the class lock keeps two threads from each
                // making one.
                ProtoParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProbeRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoReflectionParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw null;
        }
    }
}
