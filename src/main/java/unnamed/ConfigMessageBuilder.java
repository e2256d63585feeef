package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder of ConfigMessage (a protobuf-lite GeneratedMessageLite.Builder).
public final class ConfigMessageBuilder extends ProtoBuilder {
    public ConfigMessageBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
