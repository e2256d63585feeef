/*
 * Holds a fixed list of TrackGroups and its length, with value equality and a hash that is
 * computed lazily and cached. Duplicate groups are reported to ErrorReporter but still kept. EMPTY
 * is a shared instance with no groups.
 */
package unnamed;

import androidx.media3.common.TrackGroup;
import com.google.common.collect.ImmutableList;

public final class TrackGroupArray {
    public static final TrackGroupArray EMPTY = new TrackGroupArray();
    public final ImmutableList trackGroups;
    public final int length;
    public int hashCode;

    static {
        Integer.toString(0, 36);
    }

    public TrackGroupArray(TrackGroup... trackGroupArr) {
        this.trackGroups = ImmutableListFactory.copyOf(trackGroupArr);
        // Taken from the argument array, so it matches the size of the copied list.
        this.length = trackGroupArr.length;
        int i = 0;
        // Compares each group with every later one; n groups make n(n-1)/2 comparisons, so 3 for n
        // = 3. Any match is reported, and construction goes on.
        while (i < this.trackGroups.size()) {
            int i2 = i + 1;
            for (int i3 = i2; i3 < this.trackGroups.size(); i3++) {
                if (((TrackGroup) this.trackGroups.get(i)).equals(this.trackGroups.get(i3))) {
                    ErrorReporter.report("", new IllegalArgumentException("Multiple identical TrackGroups added to one TrackGroupArray."));
                }
            }
            i = i2;
        }
    }

    public final TrackGroup get(int i) {
        return (TrackGroup) this.trackGroups.get(i);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && TrackGroupArray.class == obj.getClass()) {
            TrackGroupArray other = (TrackGroupArray) obj;
            if (this.length == other.length && this.trackGroups.equals(other.trackGroups)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Zero marks the hash as not yet computed, so a list whose hash really is 0 is recomputed
        // on every call, yet still returns the same value.
        if (this.hashCode == 0) {
            this.hashCode = this.trackGroups.hashCode();
        }
        return this.hashCode;
    }

    @Override
    public final String toString() {
        return this.trackGroups.toString();
    }
}
