// Stands for the second copy of Media3's FlagSet, as the copied FlagSet.Builder creates it.
package unnamed;

import android.util.SparseBooleanArray;

public final class VerifiedSparseBooleanArray {
    public final SparseBooleanArray flags;

    public VerifiedSparseBooleanArray(SparseBooleanArray flags) {
        this.flags = flags;
    }
}
