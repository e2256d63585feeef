// Stands for the string-concatenation helpers the copied library classes call under the name StringConcat.
package unnamed;

public final class StringConcat {
    private StringConcat() {
    }

    public static String concatenate(String prefix, CharSequence rest) {
        return prefix + rest;
    }

    public static String concat(String a, String b, String c) {
        return a + b + c;
    }
}
