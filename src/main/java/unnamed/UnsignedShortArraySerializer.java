package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.UShortArraySerializer;

// Stands for kotlinx.serialization's built-in UShortArray serializer (UShortArraySerializer) under the name PrimitiveSerializers uses.
public final class UnsignedShortArraySerializer {
    @SuppressWarnings("rawtypes")
    public static final KSerializer INSTANCE = UShortArraySerializer.INSTANCE;

    private UnsignedShortArraySerializer() {
    }
}
