package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder of ProtoMessage4 (a protobuf-lite GeneratedMessageLite.Builder).
public final class ProtoDefaultValue extends ProtoBuilder {
    public ProtoDefaultValue(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
