package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

/** Stands for kotlin's collection builders as the compiled callers name them (listOf over an array). */
public final class CollectionIndexUtils {
    private CollectionIndexUtils() {
    }

    public static <T> List<T> listOf(T[] elements) {
        return ArraysKt.asList(elements);
    }
}
