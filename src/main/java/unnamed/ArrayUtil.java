package unnamed;

/** Stands for kotlin's array helpers as the compiled callers name them (ArraysKt.joinToString with its defaults). */
public final class ArrayUtil {
    private ArrayUtil() {
    }

    /**
     * Joins the elements of {@code array}; {@code separator} null means the default ", ".
     * {@code defaults} is the compiled default-argument mask (prefix, postfix, limit, truncation and
     * transform left at their defaults).
     */
    public static String joinToString(Object[] array, CharSequence separator, int defaults) {
        CharSequence sep = separator != null ? separator : ", ";
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            if (i > 0) {
                builder.append(sep);
            }
            builder.append(array[i]);
        }
        return builder.toString();
    }

    /** Sets the elements of {@code array} from {@code fromIndex} (inclusive) to {@code toIndex} (exclusive) to {@code element}. */
    public static void fill(Object[] array, Object element, int fromIndex, int toIndex) {
        java.util.Arrays.fill(array, fromIndex, toIndex, element);
    }
}
