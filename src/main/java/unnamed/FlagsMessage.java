/*
 * Message type with one int and three boolean fields whose dynamicMethod answers requests by
 * operation kind: schema info, a fresh instance, a builder, a constant byte, the shared default
 * instance, or a parser created once on first request.
 */
package unnamed;

public final class FlagsMessage extends ProtoBase
{
    private static final FlagsMessage DEFAULT_INSTANCE;
    private int flags_;
    private boolean enabled_;
    private boolean visible_;
    private boolean locked_;
    private static volatile ProtoParser PARSER;
    
    @Override
    public final Object dynamicMethod(final int operation, final ProtoBase obj) {
        // Kinds without a case reach default, where throw null raises a NullPointerException.
        switch (StringBuilderUtils.kindOf(operation)) {
            case 2: {
                final Object[] objects = {"", "", "", ""};
                return new MessageSchemaInfo(FlagsMessage.DEFAULT_INSTANCE, "", objects);
            }
            case 3: {
                return new FlagsMessage();
            }
            case 4: {
                return new ProtoBuilder(FlagsMessage.DEFAULT_INSTANCE);
            }
            case 0: {
                return (byte) 1;
            }
            case 5: {
                return FlagsMessage.DEFAULT_INSTANCE;
            }
            case 6: {
                // Double-checked locking: the volatile PARSER is read once without the lock, then
                // rechecked under the class lock so concurrent first calls create and publish a
                // single parser.
                final ProtoParser parser = FlagsMessage.PARSER;
                if (parser == null) {
                    synchronized (FlagsMessage.class) {
                        ProtoParser parser2 = FlagsMessage.PARSER;
                        if (parser2 == null) {
                            parser2 = new ProtoReflectionParser(FlagsMessage.DEFAULT_INSTANCE);
                            FlagsMessage.PARSER = parser2;
                        }
                        return parser2;
                    }
                }
                return parser;
            }
            default: {
                throw null;
            }
        }
    }
    
    static {
        // Runs once at class load, so the default instance exists before it is registered and
        // before any case above returns it.
        DEFAULT_INSTANCE = new FlagsMessage();
        ProtoBase.registerDefaultInstance(FlagsMessage.class, FlagsMessage.DEFAULT_INSTANCE);
    }
}
