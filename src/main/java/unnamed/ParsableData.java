// Stands for Media3's ParsableByteArray (final in Media3) as the copied Media3 readers use it: a byte array with a read
// position and a limit. readBytes takes (offset, length, target).
package unnamed;

import java.util.Arrays;

public final class ParsableData {
    public byte[] data;
    public int position;
    public int limit;

    public ParsableData(int limit) {
        this.data = new byte[limit];
        this.limit = limit;
    }

    public void ensureCapacity(int capacity) {
        if (capacity > data.length) {
            data = Arrays.copyOf(data, capacity);
        }
    }

    public int bytesLeft() {
        return limit - position;
    }

    public void setLimit(int limit) {
        if (limit < 0 || limit > data.length) {
            throw new IllegalArgumentException("limit " + limit);
        }
        this.limit = limit;
    }

    public void setPosition(int position) {
        if (position < 0 || position > limit) {
            throw new IllegalArgumentException("position " + position);
        }
        this.position = position;
    }

    public void skipBytes(int count) {
        setPosition(position + count);
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    /** Copies length bytes from the read position into target at offset. */
    public void readBytes(int offset, int length, byte[] target) {
        System.arraycopy(data, position, target, offset, length);
        position += length;
    }
}
