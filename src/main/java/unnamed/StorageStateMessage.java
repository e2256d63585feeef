/*
 * Message class built on GeneratedMessageLite, with a storage-state string, a quota flag and a
 * list of settings changes; only the storage state has an accessor. When the class loads, it
 * creates its default instance and registers it with GeneratedMessageLite. The s method answers
 * numbered requests, handing out that default instance, new messages, builders, message info or
 * the shared parser.
 */
package unnamed;

public final class StorageStateMessage extends GeneratedMessageLite {
    /**
     * Created on first request by double-checked locking; volatile makes the published parser
     * visible to other threads.
     */
    private static volatile MessageParser PARSER = null;
    private static final StorageStateMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean shouldInvalidateQuota_;
    private String storageState_ = "";
    private ProtoList settingsChanges_ = EmptyProtoLists.EMPTY;

    static {
        StorageStateMessage instance = new StorageStateMessage();
        DEFAULT_INSTANCE = instance;
        GeneratedMessageLite.o(StorageStateMessage.class, instance);
    }

    @Override
    public final Object s(int i) {
        // Requests are numbered from 1, so i2 is zero-based: 0 returns the byte 1, 2 the message
        // info, 3 a new message, 4 a builder, 5 the default instance and 6 the parser. Any other
        // value, including 1, throws.
        int i2 = i - 1;
        if (i2 != 0) {
            if (i2 != 2) {
                if (i2 != 3) {
                    if (i2 != 4) {
                        if (i2 != 5) {
                            if (i2 != 6) {
                                throw null;
                            }
                            MessageParser messageParser = PARSER;
                            if (messageParser == null) {
                                // The field is read again inside the lock, so two threads racing
                                // here still create only one parser.
                                synchronized (StorageStateMessage.class) {
                                    messageParser = PARSER;
                                    if (messageParser == null) {
                                        messageParser = new LazyMessageParser(DEFAULT_INSTANCE);
                                        PARSER = messageParser;
                                    }
                                }
                            }
                            return messageParser;
                        }
                        return DEFAULT_INSTANCE;
                    }
                    return new MessageBuilder(DEFAULT_INSTANCE);
                }
                return new StorageStateMessage();
            }
            return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", EnumMarker.class, ""});
        }
        return (byte) 1;
    }

    public final String getStorageState() {
        return this.storageState_;
    }
}
