package unnamed;

import kotlin.text.StringsKt;

/** Stands for kotlin's String helpers (startsWith, replace with ignoreCase) as the compiled callers name them. */
public final class StringPrefixUtil {
    private StringPrefixUtil() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue, boolean ignoreCase) {
        return StringsKt.replace(text, oldValue, newValue, ignoreCase);
    }
}
