/*
 * Protobuf-lite style message with label and value strings, which default to empty. Static init
 * registers one shared default instance. dynamicMethod serves the runtime's requests by integer
 * code: 1 returns byte 1, 3 returns message info, 4 a new instance, 5 a builder, 6 the default
 * instance and 7 the lazily created parser. Any other code, including 2, reaches throw null and so
 * raises NullPointerException.
 */
package unnamed;

public final class ProtoMessage3 extends GeneratedMessage {
    private static volatile MessageParser parser;
    private static final ProtoMessage3 DEFAULT_INSTANCE = new ProtoMessage3();
    private int bitField0;
    private String label = "";
    private String value = "";

    static {
        GeneratedMessage.registerDefaultInstance(ProtoMessage3.class, ProtoMessage3.DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(final int i) {
        // Subtracting 1 shifts each code down, so code 1 becomes n == 0, code 7 becomes n == 6,
        // and so on.
        final int n = i - 1;
        if (n != 0) {
            if (n != 2) {
                if (n != 3) {
                    if (n != 4) {
                        if (n != 5) {
                            if (n != 6) {
                                throw null;
                            }
                            MessageParser current = ProtoMessage3.parser;
                            if (current == null) {
                                MessageParser created;
                                // Double-checked locking on the volatile field means only one
                                // parser is created, even when threads race on first use.
                                synchronized (ProtoMessage3.class) {
                                    created = ProtoMessage3.parser;
                                    if (created == null) {
                                        created = new LazyMessageParser(ProtoMessage3.DEFAULT_INSTANCE);
                                        ProtoMessage3.parser = created;
                                    }
                                }
                                return created;
                            }
                            return current;
                        }
                        return ProtoMessage3.DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(ProtoMessage3.DEFAULT_INSTANCE);
                }
                return new ProtoMessage3();
            }
            // The message info is built against the shared default instance, together with the
            // info string and the object array.
            final Object[] array = { "", "", "" };
            final ProtoMessage3 defaultInstance = ProtoMessage3.DEFAULT_INSTANCE;
            return new RawMessageInfo(defaultInstance, "", array);
        }
        return (byte) 1;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getValue() {
        return this.value;
    }
}
