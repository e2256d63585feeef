package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder (a protobuf-lite GeneratedMessageLite.Builder) that several shrunk copies share.
public class MessageBuilder extends ProtoBuilder {
    public MessageBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
