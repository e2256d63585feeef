package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.UIntSerializer;

// Stands for kotlinx.serialization's built-in UInt serializer (UIntSerializer) under the name PrimitiveSerializers uses.
public final class UnsignedIntSerializer {
    @SuppressWarnings("rawtypes")
    public static final KSerializer INSTANCE = UIntSerializer.INSTANCE;

    private UnsignedIntSerializer() {
    }
}
