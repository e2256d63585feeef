/*
 * Reads and writes fields at raw offsets: booleans through zg9's fast or slow path, chosen by
 * hasUnsafeAccess, and floats and doubles as their int and long bit patterns through the Unsafe in
 * a.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor4 extends u26 {
    public UnsafeMemoryAccessor4(Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public final boolean c(Object obj, long j) {
        if (zg9.hasUnsafeAccess) {
            return zg9.getBooleanFast(obj, j);
        }
        return zg9.getBooleanSlow(obj, j);
    }

    @Override
    public final void e(Object obj, long j, boolean z) {
        if (zg9.hasUnsafeAccess) {
            zg9.putBooleanFast(obj, j, z);
        } else {
            zg9.putBooleanSlow(obj, j, z);
        }
    }

    /**
     * The bit pattern round-trips exactly; for example, 1.0f is stored as int 0x3F800000.
     */
    @Override
    public final float g(Object obj, long j) {
        return Float.intBitsToFloat(this.a.getInt(obj, j));
    }

    @Override
    public final void l(Object obj, long j, float f) {
        this.a.putInt(obj, j, Float.floatToIntBits(f));
    }

    @Override
    public final double m(Object obj, long j) {
        return Double.longBitsToDouble(this.a.getLong(obj, j));
    }

    @Override
    public final void q(Object obj, long j, double d) {
        this.a.putLong(obj, j, Double.doubleToLongBits(d));
    }
}
