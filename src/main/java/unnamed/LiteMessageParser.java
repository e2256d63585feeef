package unnamed;

import com.google.protobuf.Parser;

// Stands for protobuf-lite's Parser as the copied generated messages of LiteMessage type their PARSER field.
public interface LiteMessageParser<T> extends Parser<T> {
}
