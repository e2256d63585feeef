package unnamed;

// Stands for the sink SerializerRegistry2's serializers write to (library unidentified): takes one value per call.
public interface SerializationSink {
    void write(FieldKey key, Object value);
}
