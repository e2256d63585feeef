package unnamed;

import com.google.protobuf.Internal;

// Stands for protobuf-lite's Internal.ProtobufList as the copied generated messages type their repeated fields.
public interface LiteProtoList<E> extends Internal.ProtobufList<E> {
}
