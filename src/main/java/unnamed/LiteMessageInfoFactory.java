/*
 * Supplies schema info for protobuf lite messages. Kind 0 accepts any GeneratedMessageLite
 * subclass and builds the info from that class's default instance. Any other kind supports no
 * class and throws if asked for info.
 */
package unnamed;

import com.google.protobuf.GeneratedMessageLite;

public final class LiteMessageInfoFactory implements MessageInfoSource {
    /**
     * Shared instance of kind 0.
     */
    public static final LiteMessageInfoFactory INSTANCE = new LiteMessageInfoFactory(0);
    public final int kind;

    public LiteMessageInfoFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean isSupported(Class cls) {
        switch (this.kind) {
            case 0:
                return GeneratedMessageLite.class.isAssignableFrom(cls);
            default:
                return false;
        }
    }

    @Override
    public final MessageSchemaInfo messageInfoFor(Class cls) {
        switch (this.kind) {
            case 0: {
                boolean assignable = GeneratedMessageLite.class.isAssignableFrom(cls);
                MessageSchemaInfo messageInfo = null;
                if (assignable) {
                    try {
                        // The info is built from the class's default instance. If that fails, the
                        // error goes to report and is then thrown to the caller.
                        messageInfo = (MessageSchemaInfo) GeneratedMessageLite.getDefaultInstance(cls.asSubclass(GeneratedMessageLite.class))
                                .buildMessageInfo();
                    } catch (Exception e) {
                        ErrorReporter.report("Unable to get message info for ".concat(cls.getName()), e);
                        throw new RuntimeException("Unable to get message info for ".concat(cls.getName()), e);
                    }
                } else {
                    // For an unsupported class the error helper is called, and if that helper
                    // returns, the method returns null.
                    TypeErrors.unsupported("Unsupported message type: ".concat(cls.getName()));
                }
                return messageInfo;
            }
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }
}
