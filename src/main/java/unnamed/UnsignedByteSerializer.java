package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.UByteSerializer;

// Stands for kotlinx.serialization's built-in UByte serializer (UByteSerializer) under the name PrimitiveSerializers uses.
public final class UnsignedByteSerializer {
    @SuppressWarnings("rawtypes")
    public static final KSerializer INSTANCE = UByteSerializer.INSTANCE;

    private UnsignedByteSerializer() {
    }
}
