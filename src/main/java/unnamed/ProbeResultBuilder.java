package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder of ProbeResult (a protobuf-lite GeneratedMessageLite.Builder).
public final class ProbeResultBuilder extends ProtoBuilder {
    public ProbeResultBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
