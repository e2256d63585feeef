package unnamed;

import java.util.AbstractList;

// Stands for protobuf-lite's AbstractProtobufList as the copied generated messages check it: a repeated-field list
// that is mutable until made immutable (isMutable).
public abstract class AbstractProtoList<E> extends AbstractList<E> implements ProtoList<E> {
    public boolean isMutable = true;

    protected final void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void makeImmutable() {
        isMutable = false;
    }

    @Override
    public final boolean isModifiable() {
        return isMutable;
    }
}
