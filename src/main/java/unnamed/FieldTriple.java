/*
 * Holds three ten-element long arrays. The no-argument constructor copies them from a shared
 * default triple, so edits never reach the defaults. The array constructor keeps the caller's
 * arrays uncopied. assignConditional passes each array, its counterpart in src and the condition
 * to xorInPlace.
 */
package unnamed;

import java.util.Arrays;

public class FieldTriple {
    public final long[] limbsOne;
    public final long[] limbsTwo;
    public final long[] limbsThree;

    public FieldTriple() {
        FieldTriple defaults = ConsentInformations.defaults;
        this.limbsOne = Arrays.copyOf(defaults.limbsOne, 10);
        this.limbsTwo = Arrays.copyOf(defaults.limbsTwo, 10);
        this.limbsThree = Arrays.copyOf(defaults.limbsThree, 10);
    }

    /**
     * Copies exactly ten limbs, and a shorter array makes arraycopy throw.
     */
    public void copyLimbs(long[] dst, long[] src) {
        System.arraycopy(src, 0, dst, 0, 10);
    }
 public final void assignConditional(FieldTriple src, int condition) {
        BaseAdapter2.xorInPlace(limbsOne, src.limbsOne, condition);
        BaseAdapter2.xorInPlace(limbsTwo, src.limbsTwo, condition);
        BaseAdapter2.xorInPlace(limbsThree, src.limbsThree, condition);
    }

    public FieldTriple(long[] limbsOne, long[] limbsTwo, long[] limbsThree) {
        this.limbsOne = limbsOne;
        this.limbsTwo = limbsTwo;
        this.limbsThree = limbsThree;
    }

}
