package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for protobuf-lite's GeneratedMessageLite.Builder under the name RecordWrapper extends.
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ProtoWrapper extends GeneratedMessageLite.Builder {
    protected ProtoWrapper(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
