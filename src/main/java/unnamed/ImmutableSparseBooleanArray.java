// Stands for Media3's FlagSet as the copied FlagSet.Builder creates it (Media3's constructor is private).
package unnamed;

import android.util.SparseBooleanArray;

public final class ImmutableSparseBooleanArray {
    public final SparseBooleanArray flags;

    public ImmutableSparseBooleanArray(SparseBooleanArray flags) {
        this.flags = flags;
    }
}
