package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder of StatusMessage (a protobuf-lite GeneratedMessageLite.Builder).
public final class StatusMessageBuilder extends ProtoBuilder {
    public StatusMessageBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
