package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;

// Stands for protobuf-lite's GeneratedMessageLite as the copied (R8-shrunk) generated messages extend it: their
// dynamicMethod takes the MethodToInvoke as an int (ordinal + 1) and returns the raw message info as ProtoMessageInfo.
// Some copies name the method dispatch; a subclass overrides one of the two.
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class ProtoBase extends GeneratedMessageLite {

    protected Object dynamicMethod(int method, ProtoBase argument) {
        return dispatch(method, argument);
    }

    protected Object dispatch(int method, ProtoBase argument) {
        return dynamicMethod(method, argument);
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Object result = dynamicMethod(method.ordinal() + 1, arg0 instanceof ProtoBase ? (ProtoBase) arg0 : null);
        if (result instanceof ProtoMessageInfo) {
            ProtoMessageInfo info = (ProtoMessageInfo) result;
            return newMessageInfo(info.defaultInstance, info.info, info.objects);
        }
        return result;
    }

    // The real default-instance based parser, which only GeneratedMessageLite subclasses may name.
    static Parser defaultInstanceParser(GeneratedMessageLite defaultInstance) {
        return new GeneratedMessageLite.DefaultInstanceBasedParser(defaultInstance);
    }

    // Hides the generic one so that a default instance typed as ProtoBase is taken too.
    protected static void registerDefaultInstance(Class type, GeneratedMessageLite defaultInstance) {
        GeneratedMessageLite.registerDefaultInstance(type, defaultInstance);
    }

    protected static void registerDefault(Class type, ProtoBase defaultInstance) {
        registerDefaultInstance(type, defaultInstance);
    }

    // Parses the first length bytes of data into a new message of the default instance's type, without the
    // initialization check.
    protected static ProtoBase parsePartialFrom(ProtoBase defaultInstance, byte[] data, int length,
            ProtoExtensionRegistry extensionRegistry) throws ProtoParseException {
        try {
            return (ProtoBase) defaultInstanceParser(defaultInstance).parsePartialFrom(data, 0, length,
                    extensionRegistry.registry);
        } catch (InvalidProtocolBufferException e) {
            throw new ProtoParseException(e);
        }
    }

    // Fails when a parsed message misses a required field.
    protected static void checkInitialized(ProtoBase message) throws ProtoParseException {
        if (message != null && !message.isInitialized()) {
            InvalidProtocolBufferException e = new UninitializedMessageException(message).asInvalidProtocolBufferException();
            e.setUnfinishedMessage(message);
            throw new ProtoParseException(e);
        }
    }
}
