/*
 * Wraps a non-null string so that it compares, hashes and prints as that string.
 */
package unnamed;

public final class StringValue {
    public final String value;

    public StringValue(String str) {
        // Calling getClass() on null throws NullPointerException, so value is never null.
        str.getClass();
        this.value = str;
    }

    @Override
    public final boolean equals(Object obj) {
        // Only another StringValue can be equal; a plain String with the same text is not.
        if (!(obj instanceof StringValue)) {
            return false;
        }
        return Intrinsics.b(this.value, ((StringValue) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
