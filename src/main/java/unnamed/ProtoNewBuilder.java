package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder of ProtoMessage6 (a protobuf-lite GeneratedMessageLite.Builder).
public final class ProtoNewBuilder extends ProtoBuilder {
    public ProtoNewBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
