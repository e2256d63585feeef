/*
 * Protobuf-lite style message with two int fields: a status enum stored by its wire number, and a
 * plain int value. A default instance is created and registered in the static block, and
 * newBuilder and the builder path in dynamicMethod start from it. dynamicMethod maps the runtime's
 * method code to an index and answers each supported index with one object.
 */
package unnamed;

public final class StatusMessage extends ProtoBase {

    // Field names are referenced by the message schema
    private int zza;
    private int zzb;
    private static final StatusMessage DEFAULT_INSTANCE;
    /**
     * Volatile, so the double-checked creation below publishes a fully built parser to other
     * threads.
     */
    private static volatile ProtoParser parser;

    public static StatusMessageBuilder newBuilder() {
        return (StatusMessageBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void setStatus(Status value) {
        this.zza = value.getNumber();
    }

    public final Status getStatus() {
        // Unknown numbers give null from forNumber and are mapped to UNRECOGNIZED, so this never
        // returns null.
        Status status = Status.forNumber(this.zza);
        if (status == null) {
            status = Status.UNRECOGNIZED;
        }

        return status;
    }

    public final void setValue(int value) {
        this.zzb = value;
    }

    public final int getValue() {
        return this.zzb;
    }

    public static StatusMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public StatusMessage() {
    }

    @Override
    public final Object dynamicMethod(int method, ProtoBase arg1) {
        int index = StringBuilderUtils.ordinalOf(method);
        Object result;
        // Index 0 returns byte 1, 2 the raw info, 3 a new instance, 4 a builder, 5 the default
        // instance and 6 the parser. Any other index, including 1, reaches throw null, which
        // throws NullPointerException.
        if (index != 0) {
            if (index != 2) {
                if (index != 3) {
                    if (index != 4) {
                        if (index != 5) {
                            if (index != 6) {
                                throw null;
                            } else {
                                ProtoParser currentParser = parser;
                                if (currentParser == null) {
                                    // Rechecked under the class lock so that concurrent first
                                    // calls create only one parser.
                                    synchronized (StatusMessage.class) {
                                        currentParser = parser;
                                        if (currentParser == null) {
                                            ProtoParser newParser = new ProtoReflectionParser(DEFAULT_INSTANCE);
                                            parser = newParser;
                                            currentParser = newParser;
                                        }
                                    }

                                    result = currentParser;
                                } else {
                                    result = currentParser;
                                }

                                return result;
                            }
                        } else {
                            result = DEFAULT_INSTANCE;
                            return result;
                        }
                    } else {
                        result = new StatusMessageBuilder(DEFAULT_INSTANCE);
                        return result;
                    }
                } else {
                    result = new StatusMessage();
                    return result;
                }
            } else {
                Object[] objects = new Object[]{"", ""};
                result = new ProtoRawInfoLegacy(DEFAULT_INSTANCE, "", objects);
                return result;
            }
        } else {
            result = (byte) 1;
            return result;
        }
    }

    static {
        // Registration lets the base class look up this default instance by class.
        StatusMessage instance = new StatusMessage();
        DEFAULT_INSTANCE = instance;
        ProtoBase.registerDefaultInstance(StatusMessage.class, (ProtoBase) instance);
    }
}
