/*
 * Answers framework requests through one dispatch method. The normalized request code picks an
 * initialization flag, a field layout description, a new empty message, a builder, the shared
 * default instance or a lazily created parser. The default instance is created and registered with
 * ProtoBase when the class loads, so every branch that needs it can hand it out.
 */
package unnamed;

public final class ProtoMessage6 extends ProtoBase {
    private static volatile ProtoParser PARSER;
    private static final ProtoMessage6 DEFAULT_INSTANCE;
    private int bitField0_;
    private int firstValue_;
    private int secondValue_;

    static {
        DEFAULT_INSTANCE = new ProtoMessage6();
        ProtoBase.registerDefaultInstance(ProtoMessage6.class, ProtoMessage6.DEFAULT_INSTANCE);
    }

    @Override // unnamed.ProtoBase
    public final Object dynamicMethod(int p, ProtoBase argument) {
        switch (StringBuilderUtils.normalizeMethod(p)) {
            case 0: {
                // Reports the message as initialized, as the byte value 1.
                byte initialized = (byte) 1;
                return initialized;
            }
            case 2: {
                Object[] objects = new Object[5];
                objects[0] = "";
                objects[1] = "";
                objects[2] = ValueVerifier.INSTANCE;
                objects[3] = "";
                objects[4] = ValueVerifier.INSTANCE;
                return new ProtoRawInfoLegacy(ProtoMessage6.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new ProtoMessage6();
            }
            case 4: {
                return new ProtoNewBuilder(ProtoMessage6.DEFAULT_INSTANCE);
            }
            case 5: {
                return ProtoMessage6.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: the volatile PARSER is read without the lock, then read
                // again inside it, so concurrent first callers create one parser between them.
                ProtoParser parser = ProtoMessage6.PARSER;
                if(parser == null) {
                    ProtoParser lockedParser;
                    synchronized(ProtoMessage6.class) {
                        lockedParser = ProtoMessage6.PARSER;
                        if(lockedParser == null) {
                            lockedParser = new ProtoReflectionParser(ProtoMessage6.DEFAULT_INSTANCE);
                            ProtoMessage6.PARSER = lockedParser;
                        }
                    }

                    return lockedParser;
                }

                return parser;
            }
            // Any other normalized code, including 1, ends in a NullPointerException.
            default: {
                throw new NullPointerException();
            }
        }
    }
}
