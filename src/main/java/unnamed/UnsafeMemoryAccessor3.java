/*
 * MemoryAccessor that reads and writes fields at raw offsets through sun.misc.Unsafe. Floats and
 * doubles are stored as their int and long bit patterns, and booleans are handed to MemoryHelper.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor3 extends MemoryAccessor {
	@Override
	public final double getDouble(Object obj, long offset) {
		// This is the inverse of putDouble: a long written from 1.0 via doubleToLongBits reads
		// back as 1.0.
		return Double.longBitsToDouble(unsafe.getLong(obj, offset));
	}

	@Override
	public final float getFloat(Object obj, long offset) {
		return Float.intBitsToFloat(unsafe.getInt(obj, offset));
	}

	@Override
	public final void putBoolean(Object obj, long offset, boolean value) {
		// MemoryHelper.useDirect picks between two boolean paths, and getBoolean checks the same
		// flag, so reads and writes take matching paths.
		if (MemoryHelper.useDirect) {
			MemoryHelper.putBooleanDirect(obj, offset, value);
		} else {
			MemoryHelper.putBooleanFallback(obj, offset, value);
		}
	}

	@Override
	public final void putDouble(Object obj, long offset, double value) {
		unsafe.putLong(obj, offset, Double.doubleToLongBits(value));
	}

	@Override
	public final void putFloat(Object obj, long offset, float value) {
		unsafe.putInt(obj, offset, Float.floatToIntBits(value));
	}

	@Override
	public final boolean getBoolean(Object obj, long offset) {
		if (MemoryHelper.useDirect) {
			return MemoryHelper.getBooleanDirect(obj, offset);
		} else {
			return MemoryHelper.getBooleanFallback(obj, offset);
		}
	}

	public UnsafeMemoryAccessor3(Unsafe unsafe) {
		super(unsafe);
	}
}
