/*
 * Message with two integer count fields read back through ByteFormatter.decode. s answers numbered
 * requests for its default instance, new instances, a builder, its parser and its field layout.
 * The static block passes the class and the default instance to az5.o.
 */
package unnamed;

public final class ProtoMessage7 extends az5 {
    private static final ProtoMessage7 DEFAULT_INSTANCE = new ProtoMessage7();
    private static volatile MessageParser PARSER;
    private int bitField;
    private int minCount;
    private int maxCount;

    @Override
    public final Object s(int i) {
        ProtoMessage7 defaultInstance = DEFAULT_INSTANCE;
        // Request numbers are shifted by one: i of 1 returns 1, i of 4 a new instance and i of 7
        // the shared parser, while 2 and unknown numbers throw a NullPointerException through
        // throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                throw null;
            case 2:
                Object[] objArr = new Object[5];
                objArr[0] = "";
                objArr[1] = "";
                objArr[2] = pw5.f;
                objArr[3] = "";
                objArr[4] = pw5.f;
                return new q16(defaultInstance, "", objArr);
            case 3:
                return new ProtoMessage7();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                // Double-checked locking on the volatile PARSER creates at most one
                // LazyMessageParser.
                MessageParser parser = PARSER;
                if (parser == null) {
                    synchronized (ProtoMessage7.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new LazyMessageParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
        }
    }

    public final int getMinCount() {
        int decode = ByteFormatter.decode(this.minCount);
        // A decoded 0 is reported as 1, so callers never see 0; getMaxCount does the same.
        return decode == 0 ? 1 : decode;
    }

    public final int getMaxCount() {
        int decode = ByteFormatter.decode(this.maxCount);
        return decode == 0 ? 1 : decode;
    }

    static {
        az5.o(ProtoMessage7.class, DEFAULT_INSTANCE);
    }
}
