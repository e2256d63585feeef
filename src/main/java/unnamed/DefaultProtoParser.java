package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for protobuf-lite's default-instance based parser under the name ProtoMessage2 creates.
public final class DefaultProtoParser<T extends GeneratedMessageLite<T, ?>> extends ProtoReflectionParser<T> {
    public DefaultProtoParser(T defaultInstance) {
        super(defaultInstance);
    }
}
