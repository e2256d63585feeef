/*
 * Gathers integer keys as true entries in a SparseBooleanArray and wraps the array in one of two
 * result types; the built flag makes each builder single-use.
 */
package unnamed;

import android.util.SparseBooleanArray;

public final class SparseBooleanArrayBuilder {
    public final SparseBooleanArray keys;
    public boolean built;

    public SparseBooleanArrayBuilder(int i) {
        // Both branches create the same empty array, so the argument does not change the result.
        switch (i) {
            case 0:
            default:
                this.keys = new SparseBooleanArray();
                return;
            case 1:
                this.keys = new SparseBooleanArray();
                return;
        }
    }

    public void add(int key) {
        Delay.require(!this.built);
        // Keys appended in ascending order take the fast path; other keys and duplicates still
        // leave one true entry per key.
        this.keys.append(key, true);
    }

    public ImmutableSparseBooleanArray build() {
        Delay.require(!this.built);
        this.built = true;
        return new ImmutableSparseBooleanArray(this.keys);
    }

    public void addVerified(int key) {
        TypeHelper.checkState(!this.built);
        this.keys.append(key, true);
    }

    public VerifiedSparseBooleanArray buildVerified() {
        TypeHelper.checkState(!this.built);
        this.built = true;
        return new VerifiedSparseBooleanArray(this.keys);
    }
}
