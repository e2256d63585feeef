/*
 * Holds a value that is present, in Optional style: get returns it, transform maps it through a
 * function that must not return null, and equality, hashing and text all use the held value.
 */
package unnamed;

public final class Present extends OptionalBase {
    public final Object value;

    public Present(Object value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return this.value;
    }

    @Override
    public final OptionalBase transform(ValueFunction function) {
        Object result = function.apply(this.value);
        TypeHelper.checkNotNull(result, "the Function passed to Optional.transform() must not return null.");
        return new Present(result);
    }

    @Override
    public final boolean equals(Object object) {
        if (object instanceof Present) {
            // Equal only to another Present whose value is equal.
            return this.value.equals(((Present) object).value);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode() + 1502476572;
    }

    @Override
    public final String toString() {
        String text = this.value.toString();
        // The capacity adds 13 for the wrapper text: 12 characters in "Optional.of(" plus the
        // closing parenthesis.
        return StringBuilders.appendAndBuild("Optional.of(", text, ")", new StringBuilder(text.length() + 13));
    }
}
