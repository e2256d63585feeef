package unnamed;

import java.util.ArrayList;
import java.util.List;

// Stands for protobuf-lite's ProtobufArrayList as the copied generated messages start their repeated fields (typed
// LiteProtoList, ProtoList, PrimitiveList or ProtoIntList): EMPTY is the shared immutable empty list; mutable copies
// are backed by an ArrayList.
public final class LiteEmptyList<E> extends AbstractProtoList<E>
        implements LiteProtoList<E>, PrimitiveList<E>, ProtoIntList<E> {
    public static final LiteEmptyList EMPTY = new LiteEmptyList(new ArrayList(0), false);

    private final List<E> elements;

    private LiteEmptyList(List<E> elements, boolean mutable) {
        this.elements = elements;
        this.isMutable = mutable;
    }

    @Override
    public E get(int index) {
        return elements.get(index);
    }

    @Override
    public int size() {
        return elements.size();
    }

    @Override
    public E set(int index, E element) {
        ensureIsMutable();
        return elements.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        ensureIsMutable();
        elements.add(index, element);
        modCount++;
    }

    @Override
    public E remove(int index) {
        ensureIsMutable();
        modCount++;
        return elements.remove(index);
    }

    @Override
    public LiteEmptyList<E> mutableCopyWithCapacity(int capacity) {
        if (capacity < elements.size()) {
            throw new IllegalArgumentException();
        }
        List<E> copy = new ArrayList<>(capacity);
        copy.addAll(elements);
        return new LiteEmptyList<>(copy, true);
    }
}
