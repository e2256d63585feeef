/*
 * Message type with a repeated items field, tied to ProtoMessageBase through a shared default
 * instance and one dispatchMethod that returns the object asked for by an integer code.
 */
package unnamed;

import java.util.List;

public final class ProtoMessage extends ProtoMessageBase {
    private static volatile MessageParser PARSER;
    private static final ProtoMessage defaultInstance = new ProtoMessage();
    /**
     * Starts as the shared empty list, so getItemsCount returns 0 until items are set.
     */
    private ProtoList items = EmptyProtoLists.EMPTY;

    static {
        // Registers the default instance with the base class at class load, before any dispatch
        // call can ask for it.
        ProtoMessageBase.registerDefault(ProtoMessage.class, defaultInstance);
    }

    public static ProtoMessage getDefaultInstance() {
        return defaultInstance;
    }

    @Override
    public final Object dispatchMethod(int i) {
        // Codes are shifted by one: 1 returns the byte 1, 3 field info, 4 a fresh message, 5 a
        // builder, 6 the default and 7 the parser; 2 or any unlisted code reaches throw null,
        // which raises a NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objArr = {"", ItemProto.class};
                return new RawMessageInfo(defaultInstance, "", objArr);
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageBuilder(defaultInstance);
            case 5:
                return defaultInstance;
            case 6:
                // Double-checked locking: the volatile field lets the unsynchronized first read
                // see a fully built parser, and the second read under the class lock keeps two
                // threads from each creating one.
                MessageParser messageParser = PARSER;
                if (messageParser == null) {
                    synchronized (ProtoMessage.class) {
                        messageParser = PARSER;
                        if (messageParser == null) {
                            messageParser = new LazyMessageParser(defaultInstance);
                            PARSER = messageParser;
                        }
                    }
                }
                return messageParser;
            default:
                throw null;
        }
    }

    public final List getItemsList() {
        return this.items;
    }

    public final int getItemsCount() {
        return this.items.size();
    }
}
