package unnamed;

import com.google.protobuf.Internal;

// Stands for protobuf-lite's primitive repeated-field list (Internal.IntList/LongList) as ProtoMessage2 types its
// fields.
public interface PrimitiveList<E> extends Internal.ProtobufList<E> {
}
