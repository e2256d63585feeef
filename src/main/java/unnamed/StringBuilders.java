// Stands for the string-building helpers the copied AndroidX/Guava toString and message code calls under the name StringBuilders.
package unnamed;

public final class StringBuilders {
    private StringBuilders() {
    }

    /** Appends value and the closing char, then returns the text. */
    public static String finish(StringBuilder sb, int value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String concat(String prefix, Object value, String suffix) {
        return prefix + value + suffix;
    }

    public static String appendAndBuild(String prefix, String value, String suffix, StringBuilder sb) {
        sb.append(prefix);
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
