package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.UIntArraySerializer;

// Stands for kotlinx.serialization's built-in UIntArray serializer (UIntArraySerializer) under the name PrimitiveSerializers uses.
public final class UnsignedIntArraySerializer {
    @SuppressWarnings("rawtypes")
    public static final KSerializer INSTANCE = UIntArraySerializer.INSTANCE;

    private UnsignedIntArraySerializer() {
    }
}
