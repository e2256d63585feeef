/*
 * Wraps a byte array so it is compared, hashed and printed by content rather than identity,
 * copying bytes both when a value is built and when they are read out.
 */
package unnamed;

import java.util.Arrays;

public final class ByteArrayValue {

    public final byte[] bytes;

    /**
     * Copies the first byteCount bytes of the source; a byteCount larger than bytes.length makes
     * arraycopy throw IndexOutOfBoundsException.
     */
    public ByteArrayValue(int byteCount, byte[] bytes) {
        byte[] byteArray = new byte[byteCount];
        this.bytes = byteArray;
        System.arraycopy(bytes, 0, byteArray, 0, byteCount);
    }

    public static ByteArrayValue of(byte[] data) {
        if (data != null) {
            int length = Math.min(data.length, data.length);
            return new ByteArrayValue(length, data);
        } else {
            mj.n("data must be non-null");
            return null;
        }
    }

    /**
     * Hands back a fresh copy, so changing the returned array leaves this value's bytes untouched.
     */
    public final byte[] toByteArray() {
        byte[] copy = new byte[this.bytes.length];
        System.arraycopy(this.bytes, 0, copy, 0, this.bytes.length);
        return copy;
    }

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof ByteArrayValue)) {
            return false;
        } else {
            ByteArrayValue otherValue = (ByteArrayValue) other;
            // Two values are equal when their arrays have the same length and equal elements in
            // each position.
            return Arrays.equals(otherValue.bytes, this.bytes);
        }
    }

    @Override
    public final int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public final String toString() {
        return "Bytes(" + ByteFormatter.format(this.bytes) + ")";
    }
}
