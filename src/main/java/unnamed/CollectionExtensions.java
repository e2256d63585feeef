package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stands for Kotlin's collection extension functions as the copied classes call them. */
public final class CollectionExtensions {

    private CollectionExtensions() {
    }

    /** Iterable.joinToString() with its defaults: ", " between items, no prefix/postfix, no limit. */
    public static String joinToString(Iterable<?> items) {
        return CollectionsKt.joinToString(items, ", ", "", "", -1, "...", null);
    }

    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return CollectionsKt.collectionSizeOrDefault(items, defaultSize);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }
}
