package unnamed;

import java.util.Collections;
import java.util.Map;

// Stands for the map source EmptyMapHolder is built from (library unidentified): holds a map; EMPTY holds none.
public final class MapSource {
    public static final MapSource EMPTY = new MapSource(Collections.emptyMap());
    public final Map entries;

    public MapSource(Map entries) {
        this.entries = entries;
    }
}
