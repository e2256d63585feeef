package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder of the copied message MediaSettings (a protobuf-lite GeneratedMessageLite.Builder).
public final class MediaSettingsBuilder extends ProtoBuilder {
    public MediaSettingsBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
