/*
 * Holds an int read as an unsigned 32-bit value: equality and hashing use the raw bits, while
 * toString and compareTo print and order it as 0 to 4294967295.
 */
package unnamed;

public final class UnsignedInt implements Comparable {
    public final int unsignedValue;

    public UnsignedInt(int i) {
        unsignedValue = i;
    }

    @Override
    public final int hashCode() {
        return unsignedValue;
    }

    @Override
    public final String toString() {
        // Masking with a long widens first, so -1 prints as 4294967295.
        return String.valueOf(unsignedValue & 4294967295L);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof UnsignedInt) {
            return unsignedValue == ((UnsignedInt) obj).unsignedValue;
        }
        return false;
    }

	@Override
	public final int compareTo(Object o) {
		int other = ((UnsignedInt) o).unsignedValue;
		// Flipping the sign bit maps unsigned order onto signed order.
		return Comparisons.compareInts(this.unsignedValue ^ 0x80000000, other ^ 0x80000000);
	}
}
