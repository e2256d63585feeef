package unnamed;

import com.google.protobuf.Internal;

// Stands for protobuf-lite's Internal.IntList (a repeated int field's list) as the copied generated messages type it.
public interface ProtoIntList<E> extends Internal.ProtobufList<E> {
}
