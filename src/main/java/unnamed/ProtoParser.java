package unnamed;

import com.google.protobuf.Parser;

// Stands for protobuf-lite's Parser as the copied generated messages type their PARSER field.
public interface ProtoParser<T> extends Parser<T> {
}
