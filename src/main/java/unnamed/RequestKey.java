/*
 * A value key made of an item list and a parameter map. Two keys are equal when both the lists and
 * the maps compare equal.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

public final class RequestKey {
    public final ArrayList items;
    public final HashMap params;

    public RequestKey(ArrayList arrayList, HashMap hashMap) {
        this.items = arrayList;
        this.params = hashMap;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RequestKey)) {
            return false;
        }
        RequestKey requestKey = (RequestKey) obj;
        return this.items.equals(requestKey.items) && this.params.equals(requestKey.params);
    }

    @Override
    public final int hashCode() {
        // Consistent with equals because both fields feed the hash. For example, an items hash of
        // 2 and a params hash of 5 give 5 + 2 * 31 = 67.
        return this.params.hashCode() + (this.items.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return ItemFormatter.describe(this.items) + " (params: " + this.params + ")";
    }
}
