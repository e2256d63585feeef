package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder of the copied message ItemListMessage (a protobuf-lite GeneratedMessageLite.Builder).
public final class ItemListMessageBuilder extends ProtoBuilder {
    public ItemListMessageBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
