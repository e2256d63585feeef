package unnamed;

// Stands for protobuf-lite's Internal.ProtobufList as ItemListMessage types its repeated field (copyWithCapacity is
// mutableCopyWithCapacity under its R8 name).
@SuppressWarnings({"rawtypes", "unchecked"})
public interface ItemList<E> extends ProtoList<E> {
    @Override
    default ItemList<E> copyWithCapacity(int capacity) {
        return (ItemList<E>) mutableCopyWithCapacity(capacity);
    }
}
