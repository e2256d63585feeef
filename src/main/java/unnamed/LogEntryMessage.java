/*
 * Holds one log record as a lite protocol-buffer message. Each setter stores a value and marks
 * that field present in bitField0. dynamicMethod answers the runtime's requests for schema info,
 * new instances, builders, the default instance and a lazily created shared parser. The static
 * block registers the single default instance, which newBuilder and dynamicMethod both use.
 */
package unnamed;

public final class LogEntryMessage extends ProtoBase {
    /**
     * Presence bits, set and never cleared by the setters: 1 timestamp, 2 duration, 4 eventType, 8
     * eventName, 16 sessionId, 32 latencyMs, 64 source.
     */
    private int bitField0;
    private long duration;
    private int eventType;
    private long latencyMs;
    private long timestamp;
    private String eventName = "";
    private String sessionId = "";
    private String source = "";
    private static final LogEntryMessage DEFAULT_INSTANCE = new LogEntryMessage();
    private static volatile ProtoParser PARSER;

    static {
        ProtoBase.registerDefaultInstance(LogEntryMessage.class, DEFAULT_INSTANCE);
    }

    public static LogEntryBuilder newBuilder() {
        return (LogEntryBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setTimestamp(long j) {
        this.bitField0 |= 1;
        this.timestamp = j;
    }

    public final void setDuration(long j) {
        this.bitField0 |= 2;
        this.duration = j;
    }

    public final void setEventName(String str) {
        this.bitField0 |= 8;
        this.eventName = str;
    }

    public final void setSessionId(String str) {
        // A null argument throws here, before the presence bit or value change.
        str.getClass();
        this.bitField0 |= 16;
        this.sessionId = str;
    }

    public final void setLatencyMs(long j) {
        this.bitField0 |= 32;
        this.latencyMs = j;
    }

    public final void setSource(String str) {
        this.bitField0 |= 64;
        this.source = str;
    }

    public final void setEventType(int i) {
        // The stored value is one less than the argument, so passing 3 stores 2.
        this.eventType = i - 1;
        this.bitField0 |= 4;
    }

    @Override // unnamed.ProtoBase
    public final Object dynamicMethod(int i, ProtoBase protoBase) {
        // Ordinal 0 yields byte 1, 2 the schema description, 3 a fresh empty message, 4 a builder
        // on the default instance, 5 the default instance and 6 the parser; ordinal 1 and any
        // other reach throw null, which raises a NullPointerException.
        switch (ProtoMethods.ordinalOf(i)) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", "", "", "", LogFields.EVENT_TYPE, "", "", "", ""};
                LogEntryMessage defaultInstance = DEFAULT_INSTANCE;
                return new ProtoRawInfoLegacy(defaultInstance, "", objArr);
            case 3:
                return new LogEntryMessage();
            case 4:
                return new LogEntryBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking: the volatile read skips the lock once a parser exists,
                // and the second read inside the lock stops two threads that both saw null from
                // each creating one.
                ProtoParser protoParser = PARSER;
                if (protoParser == null) {
                    synchronized (LogEntryMessage.class) {
                        protoParser = PARSER;
                        if (protoParser == null) {
                            protoParser = new ProtoReflectionParser(DEFAULT_INSTANCE);
                            PARSER = protoParser;
                        }
                    }
                }
                return protoParser;
            default:
                throw null;
        }
    }
}
