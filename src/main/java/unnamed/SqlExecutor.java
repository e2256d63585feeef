package unnamed;

// Stands for the value serializer SerializerRegistry2 keeps per key (library unidentified): writes the value as it
// is to the sink (SerializerRegistry2's default and identity serializer).
public class SqlExecutor {
    public final int kind;

    public SqlExecutor(int kind) {
        this.kind = kind;
    }

    public void serialize(FieldKey key, Object value, SerializationSink sink) {
        sink.write(key, value);
    }
}
