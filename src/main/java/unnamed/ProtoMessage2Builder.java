package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder of the copied message ProtoMessage2 (a protobuf-lite GeneratedMessageLite.Builder).
public final class ProtoMessage2Builder extends ProtoBuilder {
    public ProtoMessage2Builder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
