package unnamed;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.MessageLite;

// Stands for protobuf-lite's AbstractParser as the copied Tink-style generated messages type their PARSER field.
public abstract class ProtoParserBase<T extends MessageLite> extends AbstractParser<T> {
}
