package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for protobuf-lite's GeneratedMessageLite as the copied (R8-shrunk) generated messages extend it: their
// dynamicMethod takes only the MethodToInvoke, as an int (ordinal + 1), and returns the raw message info as
// ProtoMessageInfo. Some copies name the method handle; a subclass overrides one of the two.
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ProtoLiteBase extends GeneratedMessageLite {

    protected Object dynamicMethod(int method) {
        return handle(method);
    }

    protected Object handle(int method) {
        return dynamicMethod(method);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Object result = dynamicMethod(method.ordinal() + 1);
        if (result instanceof ProtoMessageInfo) {
            ProtoMessageInfo info = (ProtoMessageInfo) result;
            return newMessageInfo(info.defaultInstance, info.info, info.objects);
        }
        return result;
    }

    protected static void setDefaultInstance(Class type, ProtoLiteBase defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }
}
