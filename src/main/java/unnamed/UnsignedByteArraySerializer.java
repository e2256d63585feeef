package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.UByteArraySerializer;

// Stands for kotlinx.serialization's built-in UByteArray serializer (UByteArraySerializer) under the name PrimitiveSerializers uses.
public final class UnsignedByteArraySerializer {
    @SuppressWarnings("rawtypes")
    public static final KSerializer INSTANCE = UByteArraySerializer.INSTANCE;

    private UnsignedByteArraySerializer() {
    }
}
