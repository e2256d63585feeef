package unnamed;

import com.google.protobuf.Parser;

// Stands for protobuf-lite's Parser as some copied generated messages type their PARSER field.
public interface MessageParser<T> extends Parser<T> {
}
