package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder of the copied message ValueMessage (a protobuf-lite GeneratedMessageLite.Builder).
public final class ValueMessageBuilder extends ProtoBuilder {
    public ValueMessageBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
