package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for protobuf-lite's default-instance based parser under the name some copied generated messages create.
public class LazyMessageParser<T extends GeneratedMessageLite<T, ?>> extends ProtoReflectionParser<T>
        implements MessageParser<T> {
    public LazyMessageParser(T defaultInstance) {
        super(defaultInstance);
    }
}
