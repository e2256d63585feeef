package unnamed;

// Stands for protobuf-lite's GeneratedMessageLite under its own simple name, as the copied StorageStateMessage extends
// it with the R8 method names s (dynamicMethod, MethodToInvoke as ordinal + 1) and o (registerDefaultInstance).
// Every other file of package unnamed that uses com.google.protobuf.GeneratedMessageLite imports it by its full name,
// which takes precedence over this class.
public abstract class GeneratedMessageLite extends ProtoLiteBase {

    protected abstract Object s(int method);

    @Override
    protected final Object dynamicMethod(int method) {
        return s(method);
    }

    protected static void o(Class type, GeneratedMessageLite defaultInstance) {
        setDefaultInstance(type, defaultInstance);
    }
}
