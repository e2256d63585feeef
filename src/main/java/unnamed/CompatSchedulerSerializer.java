package unnamed;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.internal.DurationSerializer;

// Stands for kotlinx.serialization's built-in Duration serializer (DurationSerializer) under the name PrimitiveSerializers uses.
public final class CompatSchedulerSerializer {
    @SuppressWarnings("rawtypes")
    public static final KSerializer INSTANCE = DurationSerializer.INSTANCE;

    private CompatSchedulerSerializer() {
    }
}
