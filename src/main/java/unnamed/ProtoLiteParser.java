package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.MessageLite;

// Stands for protobuf-lite's default-instance based parser as the shrunk Tink-style copies create it: R8 dropped the
// default instance from its constructor, so it has nothing to parse into. Those messages are parsed through
// GeneratedMessageLite.parseFrom on their default instance instead.
public final class ProtoLiteParser<T extends MessageLite> extends ProtoParserBase<T> {
    public ProtoLiteParser() {
    }

    @Override
    public T parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) {
        throw new UnsupportedOperationException("This parser of a shrunk message keeps no default instance.");
    }
}
