/*
 * Provides a shared EMPTY instance built from MapSource.EMPTY and 0, and exposes the inherited
 * data field through getData.
 */
package unnamed;

import java.util.Map;

public final class EmptyMapHolder extends MapHolderBase {

    public static final EmptyMapHolder EMPTY = new EmptyMapHolder(MapSource.EMPTY, 0);

    @Override // unnamed.MapHolderBase
    public final Map getData() {
        return this.data;
    }

    public EmptyMapHolder(MapSource mapSource, int i) {
        super(mapSource, i);
    }
}
