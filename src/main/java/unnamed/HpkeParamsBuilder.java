package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for the generated builder of the copied Tink proto HpkeParams (a protobuf-lite GeneratedMessageLite.Builder).
public final class HpkeParamsBuilder extends ProtoBuilder {
    public HpkeParamsBuilder(GeneratedMessageLite defaultInstance) {
        super(defaultInstance);
    }
}
