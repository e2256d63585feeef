package unnamed;

// Stands for the default serializers SerializerRegistry2 starts from (library unidentified).
public final class SerializerDefaults {
    public static final SqlExecutor identitySerializer = new SqlExecutor(0);

    private SerializerDefaults() {
    }
}
