/*
 * A protobuf-style message whose dispatch answers runtime requests by code: message info, new
 * instances, a builder, the shared default instance and a parser created once.
 */
package unnamed;

public final class MediaOptions extends ProtoBase {
    /**
     * Request codes matched against the index that StringBuilderUtils.methodIndex computes in
     * dispatch.
     */
    public static final int IS_INITIALIZED = 1;
    public static final int NEW_MESSAGE_INFO = 2;
    public static final int NEW_MUTABLE_INSTANCE = 3;
    public static final int NEW_BUILDER = 4;
    public static final int GET_DEFAULT_INSTANCE = 5;
    public static final int GET_PARSER = 6;

    private static volatile ProtoParser PARSER = null;
    private int bitField0;
    private long timestamp;
    /**
     * Every instance, DEFAULT_INSTANCE included, starts at 1000.
     */
    private int pollIntervalMs = 1000;
    private int offset;
    private int limit;
    private MediaConfig config;
    private int count;
    private static final MediaOptions DEFAULT_INSTANCE = new MediaOptions();

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already built here;
        // moving this block above it would register null.
        ProtoBase.registerDefault(MediaOptions.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dispatch(int method, ProtoBase protoBase) {
        switch (StringBuilderUtils.methodIndex(method)) {
            case NEW_MESSAGE_INFO:
                return new ProtoRawInfoLegacy(DEFAULT_INSTANCE, "", new Object[]{"", "", EnumVerifiers.MEDIA_OPTIONS, "", "", "", "", ""});
            case NEW_MUTABLE_INSTANCE:
                return new MediaOptions();
            case NEW_BUILDER:
                return new ProtoBuilder(DEFAULT_INSTANCE);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Double-checked locking: the volatile read lets later calls skip the lock, and
                // the second read inside it stops two threads each creating a parser.
                ProtoParser local = PARSER;
                if (local == null) {
                    synchronized (MediaOptions.class) {
                        local = PARSER;
                        if (local == null) {
                            local = new ProtoReflectionParser(DEFAULT_INSTANCE);
                            PARSER = local;
                        }
                    }
                }
                return local;
            case 0:
                // Index 0 reports the message as initialized.
                return (byte) 1;
            default:
                // Throwing null raises a NullPointerException for any code not handled above.
                throw null;
        }
    }
}
