package unnamed;

import java.util.Map;

// Stands for the base class EmptyMapHolder extends (library unidentified): keeps the source's map as data.
public abstract class MapHolderBase {
    public final MapSource source;
    public final int flags;
    public final Map data;

    protected MapHolderBase(MapSource source, int flags) {
        this.source = source;
        this.flags = flags;
        this.data = source.entries;
    }

    public abstract Map getData();
}
