package unnamed;

import java.util.Map;

import kotlin.collections.MapsKt;

/** Stands for Kotlin's Map.toMap() (a read-only copy) as ViewModelStoreOwnerStore calls it. */
public final class MapCapacity {

    private MapCapacity() {
    }

    public static <K, V> Map<K, V> copyOf(Map<? extends K, ? extends V> map) {
        return MapsKt.toMap(map);
    }
}
