package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for protobuf-lite's GeneratedMessageLite.Builder under the name RequestWrapper extends.
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class RequestBase extends GeneratedMessageLite.Builder {
    protected RequestBase(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
