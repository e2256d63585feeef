/*
 * A message class holding a version string and a list of items. The runtime calls handle with a
 * method code, which MethodSwitchMap.ordinals turns into a case. The cases create a new instance
 * or builder, build the schema info, return the shared default instance, create the parser once,
 * or report the initialization state. The static block registers the default instance when the
 * class loads.
 */
package unnamed;

public final class ValueMessage
    extends ProtoLiteBase
{
    private static final ValueMessage DEFAULT_INSTANCE;
    private static volatile ProtoParserBase PARSER;
    public static final int DEFAULT_VERSION = 0;
    private String version_ = "";
    private LiteProtoList items_ = LiteEmptyList.EMPTY;

    @Override
    public final Object handle(int method) {
        // Subtracts one before indexing, so method code 1 reads element 0 of ordinals.
        switch (MethodSwitchMap.ordinals[method - 1]) {
            case 1:
                return new ValueMessage();
            case 2: {
                return new ValueMessageBuilder(DEFAULT_INSTANCE);
            }
            case 3: {
                var objArr = new Object[]{
                    "",
                    "",
                    ValueItem.class
                };
                // The schema objects pass ValueItem.class alongside the field entries.
                return new ProtoRawMessageInfo(DEFAULT_INSTANCE, "", objArr);
            }
            case 4:
                return DEFAULT_INSTANCE;
            case 5: {
                var parser = PARSER;
                // Double-checked creation: the second read under the lock stops two threads from
                // each installing a parser.
                if (parser == null) {
                    synchronized (ValueMessage.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new ProtoLiteParser();
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case 6:
                // Always reports 1 and keeps no memo, unlike MediaSettings.
                return (byte) 1;
            default:
                throw null;
        }
    }

    static {
        ValueMessage instance = new ValueMessage();
        DEFAULT_INSTANCE = instance;
        ProtoLiteBase.setDefaultInstance(ValueMessage.class, instance);
    }
}
