package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for protobuf-lite's GeneratedMessageLite.Builder under the name EventWrapper extends.
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ProtoLiteMessage extends GeneratedMessageLite.Builder {
    protected ProtoLiteMessage(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
