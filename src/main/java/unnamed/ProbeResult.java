/*
 * A message type with start and end times, a count and flags, and a presence mask in bitField0; no
 * setters are shown for it. Its default instance is built and registered once in the static block.
 * dynamicMethod then serves instances, a builder, schema info and a lazily made parser by method
 * index.
 */
package unnamed;

public final class ProbeResult extends ProtoBase {
    private static final ProbeResult DEFAULT_INSTANCE;
    private static volatile ProtoParser PARSER;
    private int bitField0;
    private long endTime;
    private long startTime;
    private int count;
    private int flags;

    static {
        ProbeResult probeResult = new ProbeResult();
        DEFAULT_INSTANCE = probeResult;
        ProtoBase.registerDefaultInstance(ProbeResult.class, probeResult);
    }

    @Override
    public final Object dynamicMethod(int i, ProtoBase protoBase) {
        switch (StringBuilderUtils.getMethodIndex(i)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", ResultValidator.INSTANCE, "", "", ""};
                ProbeResult defaultInstance = DEFAULT_INSTANCE;
                return new ProtoRawInfoLegacy(defaultInstance, "", objects);
            case 3:
                return new ProbeResult();
            case 4:
                return new ProbeResultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // The parser is made lazily: the volatile read skips the lock once PARSER is set,
                // and the re-check under the lock makes sure only one is created.
                ProtoParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProbeResult.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoReflectionParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            // Any index not listed here raises a NullPointerException through throw null.
            default:
                throw null;
        }
    }
}
