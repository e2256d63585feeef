package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for protobuf-lite's GeneratedMessageLite under its R8 name as the copied messages and builders name it:
// s(int) is the dynamicMethod dispatch (ordinal + 1), o(Class, instance) registers a default instance.
@SuppressWarnings("rawtypes")
public abstract class az5 extends ProtoBase {

    public abstract Object s(int method);

    @Override
    protected Object dynamicMethod(int method, ProtoBase argument) {
        return s(method);
    }

    public static void o(Class type, GeneratedMessageLite defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }
}
