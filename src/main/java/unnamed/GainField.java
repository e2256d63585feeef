/*
 * Immutable value holding a name, originator and gain unpacked from one packed int code, with
 * value equality over all three fields.
 */
package unnamed;

public final class GainField {
    public final int name;
    public final int originator;
    public final float gain;

    // Bits 13+ hold the name, bits 10-12 the originator, bit 9 the sign and bits 0-8 the gain in tenths.
    public static GainField fromRawCode(int gainCode) {
        int codecId = gainCode >> 13;
        // A zero name means there is no field, so null is returned; a negative code still yields a
        // non-zero, negative name because the shift keeps the sign.
        if (codecId == 0) {
            return null;
        }
        // Example: 17945 gives name 2, originator 1, the sign bit set and magnitude 25, so the
        // gain is -2.5; note that the constructor takes gain before originator.
        return new GainField(codecId, (((gainCode & 512) != 0 ? -1 : 1) * (gainCode & 511)) / 10.0f, (gainCode >> 10) & 7);
    }

    public GainField(int name, float gain, int originator) {
        this.name = name;
        this.originator = originator;
        this.gain = gain;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof GainField)) {
            return false;
        }
        GainField gainField = (GainField) obj;
        return this.name == gainField.name && this.originator == gainField.originator && Float.compare(this.gain, gainField.gain) == 0;
    }

    @Override
    public final int hashCode() {
        return (((this.name * 31) + this.originator) * 31) + Float.floatToIntBits(this.gain);
    }

    @Override
    public final String toString() {
        return "GainField{name=" + this.name + ", originator=" + this.originator + ", gain=" + this.gain + "}";
    }
}
