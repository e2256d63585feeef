package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for protobuf-lite's GeneratedMessageLite.Builder under the name ForwardingWrapper extends.
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ForwardingBase extends GeneratedMessageLite.Builder {
    protected ForwardingBase(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
