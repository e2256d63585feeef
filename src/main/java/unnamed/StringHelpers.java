package unnamed;

/** Stands for the string helpers the data classes' hashCode and toString call (NavigationTarget). */
public final class StringHelpers {
    private StringHelpers() {
    }

    /** Adds the hash of {@code value} (0 for null) to {@code hash} and multiplies by {@code multiplier}. */
    public static int combineHash(int hash, int multiplier, Object value) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /** Appends {@code value} and {@code suffix} to {@code builder} and returns the whole text. */
    public static String appendAndBuild(StringBuilder builder, int value, String suffix) {
        return builder.append(value).append(suffix).toString();
    }
}
