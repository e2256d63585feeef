/*
 * Proto-lite message with a default instance registered at class load. dynamicMethod shifts the
 * request down by one, so request 4 becomes 3 and returns a new CounterMessage, request 3 returns
 * message info, and request 2 throws.
 */
package unnamed;

public final class CounterMessage extends ProtoLiteBase {
    private static final CounterMessage DEFAULT_INSTANCE = new CounterMessage();
    private long zzd;
    private int zze;

    static {
        ProtoLiteBase.registerDefaultInstance(CounterMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int i) {
        int method = i - 1;
        if (method == 0) {
            return (byte) 1;
        }
        if (method != 2) {
            if (method == 3) {
                return new CounterMessage();
            }
            if (method == 4) {
                return new CounterMessageBuilder(DEFAULT_INSTANCE);
            }
            if (method == 5) {
                return DEFAULT_INSTANCE;
            }
            throw null;
        }
        Object[] objArr = {"", ""};
        CounterMessage defaultInstance = DEFAULT_INSTANCE;
        return new ProtoMessageInfo(defaultInstance, "", objArr);
    }
}
