package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

// Stands for protobuf-lite's default-instance based parser (GeneratedMessageLite.DefaultInstanceBasedParser, which
// only GeneratedMessageLite subclasses may name); parses through the real one that ProtoBase hands out.
@SuppressWarnings({"rawtypes", "unchecked"})
public class ProtoReflectionParser<T extends GeneratedMessageLite<T, ?>> extends AbstractParser<T>
        implements ProtoParser<T>, LiteMessageParser<T> {
    private final Parser<T> parser;

    public ProtoReflectionParser(T defaultInstance) {
        this.parser = ProtoBase.defaultInstanceParser(defaultInstance);
    }

    @Override
    public T parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parser.parsePartialFrom(input, extensionRegistry);
    }
}
