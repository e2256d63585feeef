/*
 * Turns 1-based int codes into 0-based ordinals and builds short strings from fixed pieces. The
 * ten ordinal methods all hand off to ordinalOfValue, so they behave the same. The string helpers
 * either return finished text or return a StringBuilder that the caller keeps appending to, and
 * finish and appendSeparated close out such a builder.
 */
package unnamed;

// Stands for the R8-merged static helper the shrunk code calls: string-concatenation builders and the ordinal lookups
// of int-unboxed enums (a value 1..n stands for ordinal 0..n-1; 0 stands for null).
public final class StringBuilderUtils {

    private StringBuilderUtils() {
    }

    // Ordinal of an unboxed enum value; 0 is the null value.
    private static int ordinalOfValue(int value) {
        // Zero is rejected with a NullPointerException (throw null), so the null value never gets
        // an ordinal; for example, value 3 gives ordinal 2.
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    /**
     * Uses the same mapping as the nine methods below it; each name is only a separate entry point
     * for its callers.
     */
    public static int kindOf(int value) {
        return ordinalOfValue(value);
    }

    public static int getMethodIndex(int value) {
        return ordinalOfValue(value);
    }

    public static int ordinalOf(int value) {
        return ordinalOfValue(value);
    }

    public static int methodIndex(int value) {
        return ordinalOfValue(value);
    }

    public static int methodOrdinal(int value) {
        return ordinalOfValue(value);
    }

    public static int normalizeMethod(int value) {
        return ordinalOfValue(value);
    }

    public static int toCode(int value) {
        return ordinalOfValue(value);
    }

    public static int fieldIndex(int value) {
        return ordinalOfValue(value);
    }

    public static int ordinal(int value) {
        return ordinalOfValue(value);
    }

    public static int typeRank(int value) {
        return ordinalOfValue(value);
    }

    /**
     * Returns -1, 0 or 1 without the overflow that a subtraction such as a - b could hit.
     */
    public static int compare(int a, int b) {
        return Integer.compare(a, b);
    }

    /**
     * A plain int sum of the five values, which wraps negative if it passes Integer.MAX_VALUE.
     */
    public static int computeCapacity(int a, int b, int c, int d, int e) {
        return a + b + c + d + e;
    }

    public static String concat(String a, Object b, String c, Object d, String e) {
        return newBuilder(a, b, c, d, e).toString();
    }

    // prefix + index + separator + size, e.g. "Unpaired surrogate at index 3 of 7".
    public static String concat(String prefix, int index, int size, String separator) {
        return prefix + index + separator + size;
    }

    /**
     * A null argument is appended as the text "null", as StringBuilder.append does; for example,
     * ("a=", 1, ", b=", null, ")") gives "a=1, b=null)".
     */
    public static StringBuilder newBuilder(String a, Object b, String c, Object d, String e) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(d);
        sb.append(e);
        return sb;
    }

    public static StringBuilder builderOf(String a, Object b, String c, Object d, String e) {
        return newBuilder(a, b, c, d, e);
    }

    public static StringBuilder r(String a, Object b, String c, Object d, String e) {
        return newBuilder(a, b, c, d, e);
    }

    // a + b + c + count + d, left open for more appends.
    public static StringBuilder joinWithCount(String a, Object b, String c, String d, int count) {
        StringBuilder sb = new StringBuilder();
        sb.append(a);
        sb.append(b);
        sb.append(c);
        sb.append(count);
        sb.append(d);
        return sb;
    }

    /**
     * String.valueOf turns a null first part into "null" before the concatenation.
     */
    public static String join(Object a, String b, Object c) {
        return String.valueOf(a) + b + c;
    }

    /**
     * Appends to the caller's builder, so the builder still holds the added text after the
     * returned string is made.
     */
    public static String finish(Object value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendSeparated(String a, String b, StringBuilder sb) {
        sb.append(a);
        sb.append(b);
        return sb.toString();
    }
}
