/*
 * Immutable value holding a gain, a name code and an originator code, unpacked from one packed int
 * by decode; equality and hashing cover all three fields, with gain compared through
 * Float.compare.
 */
package unnamed;

public final class GainField2 {
    public final float gain;
    public final int name;
    public final int originator;

    public GainField2(int name, float gain, int originator) {
        this.name = name;
        this.originator = originator;
        this.gain = gain;
    }

    public static GainField2 decode(int value) {
        int name = (value >> 13) & 7;
        // A name of 0 means no field, so decode returns null and callers must handle null.
        if (name == 0) {
            return null;
        }
        // Bits 13-15 give name, bits 10-12 originator, bit 9 the sign and bits 0-8 the magnitude
        // in tenths; e.g. 26137 gives name 3, originator 1, gain -2.5.
        return new GainField2(name, ((value & 0x200) != 0 ? -1 : 1) * (value & 511) / 10.0f, (value >> 10) & 7);
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof GainField2)) {
            return false;
        }
        GainField2 gainField2 = (GainField2) other;
        return this.name == gainField2.name && this.originator == gainField2.originator && Float.compare(this.gain, gainField2.gain) == 0;
    }

    @Override
    public final int hashCode() {
        return Float.floatToIntBits(this.gain) + (((this.name * 31) + this.originator) * 31);
    }

    @Override
    public final String toString() {
        return "GainField{name=" + this.name + ", originator=" + this.originator + ", gain=" + this.gain + "}";
    }
}
