package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/** Stands for Kotlin's MutableList.asReversed() (a live reversed view) as ReversedList calls it. */
public final class ListWrappers {

    private ListWrappers() {
    }

    public static <T> List<T> reverse(List<T> list) {
        return CollectionsKt.asReversedMutable(list);
    }
}
