package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for protobuf-lite's GeneratedMessageLite.Builder under the name ChannelWrapper extends.
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class LiteBuilderBase extends GeneratedMessageLite.Builder {
    protected LiteBuilderBase(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
