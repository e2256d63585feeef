package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ULongArraySerializer;

// Stands for kotlinx.serialization's built-in ULongArray serializer (ULongArraySerializer) under the name PrimitiveSerializers uses.
public final class UnsignedLongArraySerializer {
    @SuppressWarnings("rawtypes")
    public static final KSerializer INSTANCE = ULongArraySerializer.INSTANCE;

    private UnsignedLongArraySerializer() {
    }
}
