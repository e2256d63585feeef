package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder of ProbeRequest (a protobuf-lite GeneratedMessageLite.Builder).
public final class ProbeRequestBuilder extends ProtoBuilder {
    public ProbeRequestBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
