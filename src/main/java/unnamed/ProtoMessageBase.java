package unnamed;

// Stands for protobuf-lite's GeneratedMessageLite under the name some copied generated messages extend; their int
// dynamicMethod is named dispatchMethod.
public abstract class ProtoMessageBase extends ProtoLiteBase {

    protected abstract Object dispatchMethod(int method);

    @Override
    protected final Object dynamicMethod(int method) {
        return dispatchMethod(method);
    }

    protected static void registerDefault(Class type, ProtoMessageBase defaultInstance) {
        setDefaultInstance(type, defaultInstance);
    }
}
