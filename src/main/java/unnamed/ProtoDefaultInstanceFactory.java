package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder of DefaultMessage (a protobuf-lite GeneratedMessageLite.Builder).
public final class ProtoDefaultInstanceFactory extends ProtoBuilder {
    public ProtoDefaultInstanceFactory(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
