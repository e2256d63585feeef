package unnamed;

import com.google.protobuf.Internal;

// Stands for protobuf-lite's Internal.ProtobufList as some copied generated messages type their repeated fields
// (copyWithCapacity is mutableCopyWithCapacity under its R8 name).
public interface ProtoList<E> extends Internal.ProtobufList<E> {
    default ProtoList<E> copyWithCapacity(int capacity) {
        return (ProtoList<E>) mutableCopyWithCapacity(capacity);
    }
}
