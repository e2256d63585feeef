package unnamed;

import java.util.AbstractList;

// Stands for protobuf-lite's AbstractProtobufList as ItemListMessage checks it: a repeated-field list that stays
// mutable until made immutable (isMutable under its R8 name mutable).
public abstract class MutableCheck<E> extends AbstractList<E> {
    public boolean mutable = true;

    protected final void ensureMutable() {
        if (!mutable) {
            throw new UnsupportedOperationException();
        }
    }
}
