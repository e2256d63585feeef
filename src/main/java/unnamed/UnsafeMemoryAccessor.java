/*
 * Reads and writes primitive values at offsets within objects. Byte and boolean access go through
 * MemoryHelper, choosing between its two variants by MemoryHelper.isNativeAvailable, which is
 * checked on every call. Float and double values are stored as their raw int or long bits through
 * the unsafe field inherited from MemoryAccessor.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends MemoryAccessor {
   
   public UnsafeMemoryAccessor( sun.misc.Unsafe unsafe) {
      super(unsafe);
   }
   
   @Override
   final public void putByte( Object target, long offset, byte value) {
      if (MemoryHelper.isNativeAvailable) {
         MemoryHelper.putByteNative( target, offset, value);
      } else {
         MemoryHelper.putByteSafe( target, offset, value);
      }
   }
   
   @Override
   final public boolean getBoolean( Object target, long offset) {
      return MemoryHelper.isNativeAvailable ? MemoryHelper.getBooleanNative( target, offset) : MemoryHelper.getBooleanSafe(target, offset);
   }
   
   @Override
   final public void putBoolean( Object target, long offset, boolean newValue) {
      // A boolean is written as one byte, 1 for true and 0 for false, along the same path putByte
      // uses.
      byte b = newValue ? (byte)1 : 0;
      if (MemoryHelper.isNativeAvailable) {
         MemoryHelper.putByteNative( target, offset, b);
      } else {
         MemoryHelper.putByteSafe( target, offset, b);
      }
   }
   
   @Override
   final public float getFloat( Object target, long offset) {
      // Reads four bytes as an int and reinterprets the bits, e.g. 0x3F800000 reads back as 1.0f.
      return Float.intBitsToFloat(unsafe.getInt( target, offset));
   }
   
   @Override
   final public void putFloat( Object target, long offset, float value) {
      // floatToIntBits maps every NaN to one canonical bit pattern, so a NaN payload is not
      // preserved in memory.
      int encoded = Float.floatToIntBits(value);
      unsafe.putInt( target, offset, encoded);
   }
   
   @Override
   final public double getDouble( Object target, long offset) {
      // Reads eight bytes as a long and reinterprets them as the double with the same bit pattern.
      return Double.longBitsToDouble(unsafe.getLong( target, offset));
   }
   
   @Override
   final public void putDouble( Object target, long offset, double value) {
      // doubleToLongBits likewise maps every NaN to one canonical pattern before the eight bytes
      // are written.
      long encoded = Double.doubleToLongBits(value);
      unsafe.putLong( target, offset, encoded);
   }
}
