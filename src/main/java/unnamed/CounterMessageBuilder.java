package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder of CounterMessage (a protobuf-lite GeneratedMessageLite.Builder).
public final class CounterMessageBuilder extends ProtoBuilder {
    public CounterMessageBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
