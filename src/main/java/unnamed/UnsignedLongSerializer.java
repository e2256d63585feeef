package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.ULongSerializer;

// Stands for kotlinx.serialization's built-in ULong serializer (ULongSerializer) under the name PrimitiveSerializers uses.
public final class UnsignedLongSerializer {
    @SuppressWarnings("rawtypes")
    public static final KSerializer INSTANCE = ULongSerializer.INSTANCE;

    private UnsignedLongSerializer() {
    }
}
