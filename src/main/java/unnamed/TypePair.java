package unnamed;

// Stands for the pair of classes (a proto type and its handler kind) that FieldKind's constants hold.
public final class TypePair {
    public final Class<?> first;
    public final Class<?> second;

    public TypePair(Class<?> first, Class<?> second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof TypePair)) {
            return false;
        }
        TypePair that = (TypePair) other;
        return first.equals(that.first) && second.equals(that.second);
    }

    @Override
    public int hashCode() {
        return first.hashCode() * 31 + second.hashCode();
    }
}
