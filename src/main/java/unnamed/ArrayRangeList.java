/*
 * Read-only list view over an array in which element i lives at slot offset + 2i; get checks i
 * against the fixed size, so with offset 1, index 2 reads slot 5, and a null slot fails.
 */
package unnamed;

import j$.util.Objects;

public final class ArrayRangeList extends ImmutableListBase {
    public final transient Object[] array;
    public final transient int offset;
    public final transient int size;

    public ArrayRangeList(Object[] objArr, int offset, int size) {
        this.array = objArr;
        this.offset = offset;
        this.size = size;
    }

    @Override
    public final Object get(int i) {
        IndexChecks.checkElementIndex(i, this.size);
        // Elements are stored pairwise, so every second slot starting at the offset is read
        Object obj = this.array[(i + i) + this.offset];
        Objects.requireNonNull(obj);
        return obj;
    }

    @Override
    public final boolean isPartialView() {
        return true;
    }

    @Override
    public final int size() {
        return this.size;
    }
}
