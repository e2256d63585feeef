package unnamed;

import com.google.protobuf.GeneratedMessageLite;

// Stands for protobuf-lite's GeneratedMessageLite as some copied (R8-shrunk) generated messages extend it: their
// dynamicMethod takes the MethodToInvoke as an int (ordinal + 1) and returns the raw message info as ProtoMessageInfo.
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class LiteMessage extends GeneratedMessageLite {

    protected abstract Object dynamicMethod(int method, LiteMessage argument);

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Object result = dynamicMethod(method.ordinal() + 1, arg0 instanceof LiteMessage ? (LiteMessage) arg0 : null);
        if (result instanceof ProtoMessageInfo) {
            ProtoMessageInfo info = (ProtoMessageInfo) result;
            return newMessageInfo(info.defaultInstance, info.info, info.objects);
        }
        return result;
    }
}
