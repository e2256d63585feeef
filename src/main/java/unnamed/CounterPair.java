/*
 * Holds two long counters and exposes them as a map under the keys 0 and 1; the type goes to the
 * parent.
 */
package unnamed;

import java.util.HashMap;

public final class CounterPair extends ViewFinder {
    public long firstCounter;
    public long secondCounter;

    @Override
    public final HashMap toMap() {
        HashMap map = new HashMap<>();
        map.put(0, this.firstCounter);
        map.put(1, this.secondCounter);
        return map;
    }

    public CounterPair(int type) {
        super(type);
    }
}
