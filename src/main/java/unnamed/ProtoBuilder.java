package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for protobuf-lite's GeneratedMessageLite.Builder as the copied generated messages create it.
@SuppressWarnings({"rawtypes", "unchecked"})
public class ProtoBuilder extends GeneratedMessageLite.Builder {
    public ProtoBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
