/*
 * Gives boolean, byte, float and double access through sun.misc.Unsafe. A boolean is read by
 * loading the aligned 4-byte int that holds its byte and shifting that byte out. Boolean and byte
 * writes go through UnsafeMemory's big- or little-endian helper. Floats and doubles are moved as
 * their raw int or long bits via getInt, getLong, putInt and putLong. In every method here, both
 * values of variant run the same code.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor2 extends MemoryAccessor {
    public final int variant;

    public UnsafeMemoryAccessor2(Unsafe unsafe, int i) {
        super(unsafe);
        this.variant = i;
    }

    @Override // unnamed.MemoryAccessor
    public final boolean getBoolean(Object target, long offset) {
        // Reads the byte out of its aligned 4-byte word, honouring byte order
        if (this.variant != 0) {
            // For example, offset 13 reads the word at offset 12. Little-endian shifts right by
            // (13 & 3) << 3 = 8, and big-endian by (~13 & 3) << 3 = 16. Any nonzero byte gives
            // true.
            return UnsafeMemory.BIG_ENDIAN
                    ? (byte) (UnsafeMemory.ACCESSOR.getInt(target, ~3L & offset) >>> (int) ((~offset & 3L) << 3)) != 0
                    : (byte) (UnsafeMemory.ACCESSOR.getInt(target, ~3L & offset) >>> (int) ((offset & 3L) << 3)) != 0;
        }
        return UnsafeMemory.BIG_ENDIAN
                ? (byte) (UnsafeMemory.ACCESSOR.getInt(target, ~3L & offset) >>> (int) ((~offset & 3L) << 3)) != 0
                : (byte) (UnsafeMemory.ACCESSOR.getInt(target, ~3L & offset) >>> (int) ((offset & 3L) << 3)) != 0;
    }

    @Override // unnamed.MemoryAccessor
    public final double getDouble(Object target, long offset) {
        if (this.variant != 0) {
            // Reads 8 bytes through getLong and reinterprets those bits as a double.
            return Double.longBitsToDouble(getLong(target, offset));
        }
        return Double.longBitsToDouble(getLong(target, offset));
    }

    @Override // unnamed.MemoryAccessor
    public final float getFloat(Object target, long offset) {
        if (this.variant != 0) {
            // Reads 4 bytes through getInt and reinterprets those bits as a float.
            return Float.intBitsToFloat(getInt(target, offset));
        }
        return Float.intBitsToFloat(getInt(target, offset));
    }

    @Override // unnamed.MemoryAccessor
    public final void putBoolean(Object target, long offset, boolean value) {
        if (this.variant != 0) {
            // true is stored as byte 1 and false as byte 0, which getBoolean reads back as nonzero
            // or zero.
            byte b = value ? (byte) 1 : (byte) 0;
            if (UnsafeMemory.BIG_ENDIAN) {
                UnsafeMemory.putByteBigEndian(target, offset, b);
                return;
            } else {
                UnsafeMemory.putByteLittleEndian(target, offset, b);
                return;
            }
        }
        byte b2 = value ? (byte) 1 : (byte) 0;
        if (UnsafeMemory.BIG_ENDIAN) {
            UnsafeMemory.putByteBigEndian(target, offset, b2);
        } else {
            UnsafeMemory.putByteLittleEndian(target, offset, b2);
        }
    }

    @Override // unnamed.MemoryAccessor
    public final void putByte(Object target, long offset, byte value) {
        if (this.variant != 0) {
            // The byte-order flag picks the helper, so the byte lands at the address the matching
            // getBoolean read expects.
            if (UnsafeMemory.BIG_ENDIAN) {
                UnsafeMemory.putByteBigEndian(target, offset, value);
                return;
            } else {
                UnsafeMemory.putByteLittleEndian(target, offset, value);
                return;
            }
        }
        if (UnsafeMemory.BIG_ENDIAN) {
            UnsafeMemory.putByteBigEndian(target, offset, value);
        } else {
            UnsafeMemory.putByteLittleEndian(target, offset, value);
        }
    }

    @Override // unnamed.MemoryAccessor
    public final void putDouble(Object target, long offset, double value) {
        if (this.variant != 0) {
            // Writes the double's raw 64 bits through putLong.
            putLong(target, offset, Double.doubleToLongBits(value));
        } else {
            putLong(target, offset, Double.doubleToLongBits(value));
        }
    }

    @Override // unnamed.MemoryAccessor
    public final void putFloat(Object target, long offset, float value) {
        if (this.variant != 0) {
            // Writes the float's raw 32 bits through putInt.
            putInt(offset, target, Float.floatToIntBits(value));
        } else {
            putInt(offset, target, Float.floatToIntBits(value));
        }
    }
}
