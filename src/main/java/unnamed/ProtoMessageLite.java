/*
 * Protobuf-lite message that declares only one private boolean field and answers the lite runtime
 * through dynamicMethod. It maps the method number through MethodKindUtil and returns a fixed
 * result for each kind, building the parser lazily and only once.
 */
package unnamed;

public final class ProtoMessageLite extends LiteMessage {
    private static final ProtoMessageLite DEFAULT_INSTANCE;
    private static volatile LiteMessageParser PARSER;
    private boolean initialized;

    static {
        ProtoMessageLite defaultInstance = new ProtoMessageLite();
        DEFAULT_INSTANCE = defaultInstance;
        LiteMessage.registerDefaultInstance(ProtoMessageLite.class, defaultInstance);
    }

    @Override
    public final Object dynamicMethod(int method, LiteMessage message) {
        // Kind 0 gives 1 as a byte, 2 schema info, 3 a new instance, 4 a builder, 5 the default
        // and 6 the parser; any other kind throws a NullPointerException.
        int methodKind = MethodKindUtil.getMethodKind(method);
        if (methodKind == 0) {
            return (byte) 1;
        }
        if (methodKind != 2) {
            if (methodKind == 3) {
                return new ProtoMessageLite();
            }
            if (methodKind != 4) {
                if (methodKind == 5) {
                    return DEFAULT_INSTANCE;
                }
                if (methodKind != 6) {
                    throw null;
                }
                // Double-checked locking on the volatile field means concurrent first calls store
                // only one parser.
                LiteMessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessageLite.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoReflectionParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            return new ProtoBuilder(DEFAULT_INSTANCE);
        }
        return new ProtoRawInfoLegacy(DEFAULT_INSTANCE, "", new Object[]{""});
    }
}
