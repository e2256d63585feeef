package unnamed;

import java.util.Objects;

/**
 * An element with its index, as kotlin.collections.IndexedValue, under the name SliceIterator's
 * indexing mode creates (IndexedValue itself is final).
 */
public final class g42 {
    public final int index;
    public final Object value;

    public g42(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    public int getIndex() {
        return index;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof g42)) {
            return false;
        }
        g42 that = (g42) other;
        return index == that.index && Objects.equals(value, that.value);
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(index) * 31 + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "IndexedValue(index=" + index + ", value=" + value + ')';
    }
}
