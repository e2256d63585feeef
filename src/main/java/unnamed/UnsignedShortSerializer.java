package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.UShortSerializer;

// Stands for kotlinx.serialization's built-in UShort serializer (UShortSerializer) under the name PrimitiveSerializers uses.
public final class UnsignedShortSerializer {
    @SuppressWarnings("rawtypes")
    public static final KSerializer INSTANCE = UShortSerializer.INSTANCE;

    private UnsignedShortSerializer() {
    }
}
