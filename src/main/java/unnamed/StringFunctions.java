package unnamed;

import kotlin.text.StringsKt;

/** Stands for kotlin's String helpers (substringAfter, trim, isBlank) as the compiled callers name them. */
public final class StringFunctions {
    private StringFunctions() {
    }

    public static String substringAfter(String text, String delimiter, String missingDelimiterValue) {
        return StringsKt.substringAfter(text, delimiter, missingDelimiterValue);
    }

    public static CharSequence trim(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean isBlank(CharSequence text) {
        return StringsKt.isBlank(text);
    }
}
