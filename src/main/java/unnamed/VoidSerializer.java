package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.NothingSerializer;

// Stands for kotlinx.serialization's built-in Nothing (Void) serializer (NothingSerializer) under the name PrimitiveSerializers uses.
public final class VoidSerializer {
    @SuppressWarnings("rawtypes")
    public static final KSerializer INSTANCE = NothingSerializer.INSTANCE;

    private VoidSerializer() {
    }
}
